package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The edit field the payment forms read text from; the base of the material input field.
 */
public class CompatEditText extends EditText {
    public CompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

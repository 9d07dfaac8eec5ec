// Stands in for AppCompat's AppCompatImageView: an image view whose support tint is the platform tint.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView
{
    public AppCompatImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setSupportImageTintList(ColorStateList tint)
    {
        setImageTintList(tint);
    }
}

// Stands in for androidx's GridLayout: the platform GridLayout under the library's names (E0 is the FILL alignment).
package androidx.gridlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayout extends android.widget.GridLayout
{
    public static final Alignment E0 = FILL;

    public GridLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public static Spec spec(int start, int size, Alignment alignment, float weight)
    {
        return android.widget.GridLayout.spec(start, size, alignment, weight);
    }

    public static class LayoutParams extends android.widget.GridLayout.LayoutParams
    {
    }
}

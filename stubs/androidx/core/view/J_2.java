// Stands in for androidx core's shrunk ViewCompat helper: i() sets a view's background tint.
package androidx.core.view;

import android.content.res.ColorStateList;
import android.view.View;

public final class J_2
{
    public static void i(View view, ColorStateList tint)
    {
        view.setBackgroundTintList(tint);
    }
}

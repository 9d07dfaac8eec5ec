// Stand-in for AndroidX Core's API 30 window-insets controller: keeps the view's platform controller.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsetsController;

public class B_2 {
    public final WindowInsetsController controller;
    public View v;

    public B_2(View view) {
        controller = view.getWindowInsetsController();
    }
}

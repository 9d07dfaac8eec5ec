// Stand-in for AppCompat's Toolbar: holds its menu view, menu host and menu-mode listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.view.MenuHostHelper;

import storage.PreferenceStore;

public class Toolbar extends ViewGroup {
    public ActionMenuView c;
    public final MenuHostHelper L0 = new MenuHostHelper();
    public PreferenceStore T0;

    public Toolbar(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}

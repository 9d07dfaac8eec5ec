// Stand-in for the Fragment library's FragmentManager: records the menu its fragments last prepared.
package androidx.fragment.app;

import android.util.Log;
import menu.MenuModel;

public class FragmentManager {
    public MenuModel preparedMenu;

    /** Has the fragments prepare their options in menu. */
    public void s(MenuModel menu) {
        preparedMenu = menu;
    }

    /** Whether the fragment manager logs at [level]. */
    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}

// Stand-in for the Fragment library's FragmentManager: records the menu its fragments last prepared, its launched-for-result records and fragment store; logs as the platform log allows.
package androidx.fragment.app;

import android.util.Log;
import app.core.support.FragmentStore;
import java.util.ArrayDeque;
import menu.MenuModel;

public class FragmentManager {
    public MenuModel preparedMenu;
    public final ArrayDeque<K_2> mLaunchedFragments = new ArrayDeque<>();
    public final FragmentStore mFragmentStore = new FragmentStore();

    /** Has the fragments prepare their options in menu. */
    public void s(MenuModel menu) {
        preparedMenu = menu;
    }

    /** Whether the fragment manager logs at [level]. */
    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}

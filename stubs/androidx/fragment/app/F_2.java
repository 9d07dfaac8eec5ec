// Stand-in for the Fragment library's menu provider of a FragmentManager.
package androidx.fragment.app;

import androidx.core.view.o_2;

public class F_2 implements o_2 {
    public final FragmentManager a;

    public F_2(FragmentManager manager) {
        a = manager;
    }
}

// Stand-in for AndroidX Fragment's FragmentManager: its launched-for-result records and fragment store.
package androidx.fragment.app;

import app.core.support.FragmentStore;
import java.util.ArrayDeque;

public class N_2 {
    public final ArrayDeque<K_2> D = new ArrayDeque<>();
    public final FragmentStore c = new FragmentStore();
}

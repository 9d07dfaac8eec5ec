// Stand-in for AndroidX Fragment's FragmentManager under its shrunk name: the same launched-for-result records and fragment store.
package androidx.fragment.app;

import app.core.support.FragmentStore;
import java.util.ArrayDeque;

public class N_2 extends FragmentManager {
    public final ArrayDeque<K_2> D = mLaunchedFragments;
    public final FragmentStore c = mFragmentStore;
}

// Stands in for androidx core's shrunk ViewCompat: a, its map of per-view data.
package androidx.core.view;

import java.util.WeakHashMap;

public final class S_2
{
    public static final WeakHashMap a = new WeakHashMap();
}

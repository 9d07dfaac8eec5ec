// Stand-in for AndroidX Core's MenuHostHelper: the registered menu providers.
package androidx.core.view;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    public final CopyOnWriteArrayList<o_2> b = new CopyOnWriteArrayList<>();
}

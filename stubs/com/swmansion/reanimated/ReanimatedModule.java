// Stand-in for Reanimated's native module: runs the UI operations it is handed; no UI manager.
package com.swmansion.reanimated;

import com.facebook.react.uimanager.q_2;
import java.util.ArrayList;

public class ReanimatedModule {
    /** Runs each queued operation in order. */
    public static void a(ReanimatedModule module, ArrayList<?> operations, q_2 manager) {
        for (Object operation : operations) {
            ((Runnable) operation).run();
        }
    }
}

// Stand-in for Reanimated's native module: runs the UI operations it is handed (a), keeps the Fabric UI manager (b) and the app context (c) it is hooked to.
package com.swmansion.reanimated;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.fabric.FabricUIManager;
import com.facebook.react.uimanager.q_2;
import java.util.ArrayList;

public class ReanimatedModule {
    public FabricUIManager uiManager;
    public ReactApplicationContext context;

    /** Runs each queued operation in order. */
    public static void a(ReanimatedModule module, ArrayList<?> operations, q_2 manager) {
        for (Object operation : operations) {
            ((Runnable) operation).run();
        }
    }

    public static void b(ReanimatedModule module, FabricUIManager uiManager) {
        module.uiManager = uiManager;
    }

    public static void c(ReanimatedModule module, ReactApplicationContext context) {
        module.context = context;
    }
}

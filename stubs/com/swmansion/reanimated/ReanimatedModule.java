// Stands in for Reanimated's native module: b() hooks it to the Fabric UI manager, c() to the app context.
package com.swmansion.reanimated;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.fabric.FabricUIManager;

public class ReanimatedModule
{
    public FabricUIManager uiManager;
    public ReactApplicationContext context;

    public static void b(ReanimatedModule module, FabricUIManager uiManager)
    {
        module.uiManager = uiManager;
    }

    public static void c(ReanimatedModule module, ReactApplicationContext context)
    {
        module.context = context;
    }
}

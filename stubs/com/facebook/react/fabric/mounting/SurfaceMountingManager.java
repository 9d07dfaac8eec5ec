// Stands in for React Native's Fabric surface mounting manager: b() attaches a surface's root view.
package com.facebook.react.fabric.mounting;

import android.view.View;

public class SurfaceMountingManager
{
    public View rootView;

    public static void b(SurfaceMountingManager manager, View rootView)
    {
        manager.rootView = rootView;
    }
}

// Stands in for Reanimated's shared-transition manager: a() takes the view parent a transition runs in.
package com.swmansion.reanimated.layoutReanimation;

import android.view.ViewParent;

public class SharedTransitionManager
{
    public ViewParent transitionParent;

    public static void a(SharedTransitionManager manager, ViewParent parent)
    {
        manager.transitionParent = parent;
    }
}

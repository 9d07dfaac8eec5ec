// Stand-in for React Native's DevLoadingModule: whether its loading view shows.
package com.facebook.react.modules.devloading;

public class DevLoadingModule {
    public boolean showing = true;

    /** Hides the loading view. */
    public static void b(DevLoadingModule module) {
        module.showing = false;
    }
}

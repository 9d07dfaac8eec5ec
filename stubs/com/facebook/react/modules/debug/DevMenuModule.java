// Stand-in for React Native's DevMenuModule: counts the times the dev menu was shown.
package com.facebook.react.modules.debug;

public class DevMenuModule {
    public int shown;

    public static void a(DevMenuModule module) {
        module.shown++;
    }
}

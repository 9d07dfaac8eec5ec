// Stand-in for React Native's DevSettingsModule: counts the reloads it was asked for.
package com.facebook.react.modules.debug;

public class DevSettingsModule {
    public int reloads;

    public static void b(DevSettingsModule module) {
        module.reloads++;
    }
}

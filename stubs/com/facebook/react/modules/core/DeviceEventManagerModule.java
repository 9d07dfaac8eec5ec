// Stand-in for React Native's DeviceEventManagerModule: the deferred default back-press action.
package com.facebook.react.modules.core;

import app.events.EventHolder;

public class DeviceEventManagerModule {
    public static void a(EventHolder holder) {
        holder.invokeDefaultBackPressHandler();
    }
}

// Stand-in for React Native's UIManagerModule: resolves custom direct event names from its registrations.
package com.facebook.react.uimanager;

import java.util.HashMap;
import java.util.Map;

public class UIManagerModule {
    /** Event name to the registration name JavaScript listens under. */
    public final Map<String, String> customDirectEvents = new HashMap<>();

    public String resolveCustomDirectEventName(String eventName) {
        if (eventName != null && customDirectEvents.containsKey(eventName)) {
            return customDirectEvents.get(eventName);
        }
        return eventName;
    }
}

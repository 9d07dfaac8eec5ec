// Stand-in for React Native's EventDispatcher: keeps the events dispatched to JS, in order.
package com.facebook.react.uimanager.events;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    public final List<Object> events = new ArrayList<>();

    /** Dispatches {@code event} (dispatchEvent). */
    public void a(Object event) {
        events.add(event);
    }
}

// Stand-in for React Native's ReactInstance: the timer-executor factory and a new executor per call.
package com.facebook.react.runtime;

import react.host.JSTimerFactory;

public class ReactInstance {
    public static final JSTimerFactory h = new JSTimerFactory();

    public static JSTimerExecutor a() {
        return new JSTimerExecutor();
    }
}

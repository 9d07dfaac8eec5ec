// Stand-in for React Native's ReactInstance: the timer-executor factory, a new executor per call, and its TurboModule registry (b).
package com.facebook.react.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import react.host.JSTimerFactory;

public class ReactInstance {
    public static final JSTimerFactory h = new JSTimerFactory();

    public static JSTimerExecutor a() {
        return new JSTimerExecutor();
    }

    public final ModuleRegistry b = new ModuleRegistry();

    /** The TurboModule registry: modules are plain objects made on their first request. */
    public static class ModuleRegistry {
        public final List<String> eagerInitModuleNames = new ArrayList<>();
        public final Map<String, Object> modules = new LinkedHashMap<>();

        public Object getModule(String name) {
            return modules.computeIfAbsent(name, key -> new Object());
        }
    }
}

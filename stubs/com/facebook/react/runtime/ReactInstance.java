// Stand-in for React Native's ReactInstance: the timer-executor factory, a new executor per call, the bundles it loads, and its TurboModule registry (b).
package com.facebook.react.runtime;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import react.host.JSTimerFactory;

public class ReactInstance {
    public static final JSTimerFactory h = new JSTimerFactory();

    public static JSTimerExecutor a() {
        return new JSTimerExecutor();
    }

    /** The instance's React context, with the source URL of its bundle; the bundles loaded, in order. */
    public final BridgelessContext a = new BridgelessContext();
    public final List<String> loaded = new ArrayList<>();
    public final ModuleRegistry b = new ModuleRegistry();

    public static class BridgelessContext {
        public final AtomicReference<String> v = new AtomicReference<>();
    }

    /** The TurboModule registry: modules are plain objects made on their first request. */
    public static class ModuleRegistry {
        public final List<String> eagerInitModuleNames = new ArrayList<>();
        public final Map<String, Object> modules = new LinkedHashMap<>();

        public Object getModule(String name) {
            return modules.computeIfAbsent(name, key -> new Object());
        }
    }

    /** Loads the bundle at {@code assetURL} from the assets. */
    public static void b(ReactInstance instance, AssetManager assets, String assetURL) {
        instance.loaded.add(assetURL);
    }

    /** Loads the bundle in {@code fileName}. */
    public static void c(ReactInstance instance, String fileName, String sourceURL) {
        instance.loaded.add(fileName);
    }
}

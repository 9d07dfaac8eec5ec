// Stand-in for React Native's ReactHostImpl: holds what it is built from and records its steps; no JavaScript engine.
package com.facebook.react.runtime;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.defaults.DefaultReactHostDelegate;
import com.facebook.react.fabric.ComponentFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.HostTask;

import operations.OperationState;
import react.host.HostInstanceCallback;
import react.host.ReactBundleLoader;
import react.host.ReactInstanceCallback;

public class ReactHostImpl implements ReactHost {
    public final Context context;
    public final DefaultReactHostDelegate delegate;
    public final ComponentFactory componentFactory;
    /** Each step run on this host, in order: its name followed by what it was handed. */
    public final List<List<Object>> steps = new ArrayList<>();
    public ReactHostInspectorTarget inspectorTarget;

    /**
     * allowPackagerServerAccess and useDevSupport are dropped here, whereas React Native's host
     * uses them to set up its dev support manager.
     */
    public ReactHostImpl(Context context, DefaultReactHostDelegate delegate, ComponentFactory componentFactory,
            boolean allowPackagerServerAccess, boolean useDevSupport) {
        this.context = context;
        this.delegate = delegate;
        this.componentFactory = componentFactory;
    }

    /**
     * Every static step below only goes through here. It appends the step's name and arguments to
     * steps and returns that same list. React Native's host would instead do the work the step
     * names.
     */
    private static List<Object> step(ReactHostImpl host, String name, Object... handed) {
        List<Object> step = new ArrayList<>();
        step.add(name);
        step.addAll(Arrays.asList(handed));
        host.steps.add(step);
        return step;
    }

    /** Hands an exception from a queue thread to the delegate's exception handler. */
    public void handleHostException(Exception exception) {
        step(this, "handleHostException", exception);
        delegate.exceptionHandler.invoke(exception);
    }

    // Bundle-load steps: host, loader, bundle name, state.
    public static Object d(ReactHostImpl host, ReactBundleLoader loader, String name, OperationState state) {
        return step(host, "d", loader, name, state);
    }

    public static Object G(ReactHostImpl host, ReactBundleLoader loader, String name, OperationState state) {
        return step(host, "G", loader, name, state);
    }

    public static Object D(ReactHostImpl host, ReactBundleLoader loader, String name, OperationState state) {
        return step(host, "D", loader, name, state);
    }

    // Bundle steps: host, loader, state.
    public static Object A(ReactHostImpl host, ReactBundleLoader loader, OperationState state) {
        return step(host, "A", loader, state);
    }

    public static Object Q(ReactHostImpl host, ReactBundleLoader loader, OperationState state) {
        return step(host, "Q", loader, state);
    }

    public static Object u(ReactHostImpl host, ReactBundleLoader loader, OperationState state) {
        return step(host, "u", loader, state);
    }

    public static Object M(ReactHostImpl host, ReactBundleLoader loader, OperationState state) {
        return step(host, "M", loader, state);
    }

    public static Object v(ReactHostImpl host, ReactBundleLoader loader, OperationState state) {
        return step(host, "v", loader, state);
    }

    public static Object b(ReactHostImpl host, ReactBundleLoader loader, OperationState state) {
        return step(host, "b", loader, state);
    }

    // Host steps: host alone, or host and state.
    public static Object H(ReactHostImpl host) {
        return step(host, "H");
    }

    public static Object p(ReactHostImpl host) {
        return step(host, "p");
    }

    public static void h(ReactHostImpl host) {
        step(host, "h");
    }

    public static Object c(ReactHostImpl host, OperationState state) {
        return step(host, "c", state);
    }

    public static Object E(ReactHostImpl host, OperationState state) {
        return step(host, "E", state);
    }

    public static Object f(ReactHostImpl host, OperationState state) {
        return step(host, "f", state);
    }

    public static Object m(ReactHostImpl host, OperationState state) {
        return step(host, "m", state);
    }

    public static Object L(ReactHostImpl host, OperationState state) {
        return step(host, "L", state);
    }

    public static Object x(ReactHostImpl host, OperationState state) {
        return step(host, "x", state);
    }

    // Instance steps: host, instance name, callback, and the new instance or the state.
    public static void B(ReactHostImpl host, String name, HostInstanceCallback callback, ReactInstance instance) {
        step(host, "B", name, callback, instance);
    }

    public static void n(ReactHostImpl host, String name, HostInstanceCallback callback, ReactInstance instance) {
        step(host, "n", name, callback, instance);
    }

    public static void s(ReactHostImpl host, String name, HostInstanceCallback callback, ReactInstance instance) {
        step(host, "s", name, callback, instance);
    }

    public static Object g(ReactHostImpl host, String name, ReactInstanceCallback callback, OperationState state) {
        return step(host, "g", name, callback, state);
    }

    public static Object P(ReactHostImpl host, String name, ReactInstanceCallback callback, OperationState state) {
        return step(host, "P", name, callback, state);
    }

    /** The host's inspector target, or null when no debugger target is set. */
    public static ReactHostInspectorTarget R(ReactHostImpl host) {
        return host.inspectorTarget;
    }

    /** Loads [loader]'s bundle into a new instance. */
    public static Object z(ReactHostImpl host, JSBundleLoader loader, ReactInstance instance) {
        // Nothing is loaded here. The loader is only recorded, and the instance's loaded list
        // stays unchanged.
        return step(host, "z", loader, instance);
    }

    /** Hands [task]'s boolean result to the host. */
    public static void q(ReactHostImpl host, HostTask task, boolean flag) {
        step(host, "q", task, flag);
    }
}

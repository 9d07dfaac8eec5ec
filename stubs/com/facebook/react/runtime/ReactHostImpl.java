// Stand-in for React Native's ReactHostImpl: holds what it is built from; no JavaScript engine.
package com.facebook.react.runtime;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.defaults.DefaultReactHostDelegate;
import com.facebook.react.fabric.ComponentFactory;

public class ReactHostImpl implements ReactHost {
    public final Context context;
    public final DefaultReactHostDelegate delegate;
    public final ComponentFactory componentFactory;
    public ReactHostInspectorTarget inspectorTarget;

    public ReactHostImpl(Context context, DefaultReactHostDelegate delegate, ComponentFactory componentFactory,
            boolean allowPackagerServerAccess, boolean useDevSupport) {
        this.context = context;
        this.delegate = delegate;
        this.componentFactory = componentFactory;
    }

    /** The host's inspector target, or null when no debugger target is set. */
    public static ReactHostInspectorTarget R(ReactHostImpl host) {
        return host.inspectorTarget;
    }
}

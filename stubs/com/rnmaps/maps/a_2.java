// Stand-in for react-native-maps' shrunk helper class: keeps the context or view it is built on, a listener's proxy in c, or gives the maps settings for a context.
package com.rnmaps.maps;

import android.content.Context;
import android.view.View;

import contexts.ContextHolder;
import maps.MapConfig;

public class a_2 {
    public final Context context;
    public final View view;
    public final Object c;
    public final ContextHolder holder;

    public a_2(Context context) {
        this.context = context;
        this.view = null;
        this.c = null;
        this.holder = null;
    }

    public a_2(View view) {
        this.context = view.getContext();
        this.view = view;
        this.c = null;
        this.holder = null;
    }

    public a_2(Object c) {
        this.context = null;
        this.view = null;
        this.c = c;
        this.holder = null;
    }

    public a_2(ContextHolder holder) {
        this.context = null;
        this.view = null;
        this.c = null;
        this.holder = holder;
    }

    public Object get() {
        return new MapConfig();
    }
}

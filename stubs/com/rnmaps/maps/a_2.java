// Stand-in for react-native-maps' shrunk helper class: keeps the context or view it is built on, a listener's proxy in c, or gives the maps settings for a context; on a panel's arrow and theme, turns the arrow (b() closed, q() open).
package com.rnmaps.maps;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cashfree.pg.core.api.CFTheme;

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

    public a_2(AppCompatImageView arrow, CFTheme theme) {
        this.context = arrow.getContext();
        this.view = arrow;
        this.c = theme;
        this.holder = null;
    }

    /** The arrow of a closed panel. */
    public void b() {
        view.setRotation(0f);
    }

    /** The arrow of an open panel. */
    public void q() {
        view.setRotation(180f);
    }

    public Object get() {
        return new MapConfig();
    }
}

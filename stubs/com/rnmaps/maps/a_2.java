// Stand-in for react-native-maps' shrunk helper class: keeps the context or view it is built on, or in c a listener's proxy.
package com.rnmaps.maps;

import android.content.Context;
import android.view.View;

public class a_2 {
    public final Context context;
    public final View view;
    public final Object c;

    public a_2(Context context) {
        this.context = context;
        this.view = null;
        this.c = null;
    }

    public a_2(View view) {
        this.context = view.getContext();
        this.view = view;
        this.c = null;
    }

    public a_2(Object c) {
        this.context = null;
        this.view = null;
        this.c = c;
    }
}

// Stand-in for react-native-maps' listener registration: c holds the listener's proxy.
package com.rnmaps.maps;

public class a_2 {
    public final Object c;

    public a_2(Object c) {
        this.c = c;
    }
}

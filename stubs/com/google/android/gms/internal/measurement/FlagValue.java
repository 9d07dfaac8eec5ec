// Stand-in for Play services measurement's flag and supplier holders: a fixed default value.
package com.google.android.gms.internal.measurement;

public final class FlagValue {
    public final Object c;

    public FlagValue(Object c) {
        this.c = c;
    }

    public Object b() {
        return c;
    }

    public Object get() {
        return c;
    }
}

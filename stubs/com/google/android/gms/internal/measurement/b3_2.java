// Stands in for Play services measurement's holder of the d3_2 flag group.
package com.google.android.gms.internal.measurement;

public final class b3_2 extends FlagGroupHolder {
    public static final b3_2 v = new b3_2();

    private b3_2() {
        super(new d3_2());
    }
}

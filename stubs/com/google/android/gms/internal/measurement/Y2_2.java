// Stands in for Play services measurement's holder of the Z2_2 flag group.
package com.google.android.gms.internal.measurement;

public final class Y2_2 extends FlagGroupHolder {
    public static final Y2_2 v = new Y2_2();

    private Y2_2() {
        super(new Z2_2());
    }
}

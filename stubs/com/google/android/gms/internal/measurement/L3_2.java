// Stands in for Play services measurement's holder of the N3_2 flag group.
package com.google.android.gms.internal.measurement;

public final class L3_2 extends FlagGroupHolder {
    public static final L3_2 v = new L3_2();

    private L3_2() {
        super(new N3_2());
    }
}

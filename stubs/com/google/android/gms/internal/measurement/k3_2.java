// Stands in for Play services measurement's holder of the l3_2 flag group.
package com.google.android.gms.internal.measurement;

public final class k3_2 extends FlagGroupHolder {
    public static final k3_2 v = new k3_2();

    private k3_2() {
        super(new l3_2());
    }
}

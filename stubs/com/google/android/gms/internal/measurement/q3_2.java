// Stands in for Play services measurement's holder of the r3_2 flag group.
package com.google.android.gms.internal.measurement;

public final class q3_2 extends FlagGroupHolder {
    public static final q3_2 v = new q3_2();

    private q3_2() {
        super(new r3_2());
    }
}

// Stands in for Play services measurement's holder of the o3_2 flag group.
package com.google.android.gms.internal.measurement;

public final class n3_2 extends FlagGroupHolder {
    public static final n3_2 v = new n3_2();

    private n3_2() {
        super(new o3_2());
    }
}

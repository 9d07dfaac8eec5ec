// Stands in for Play services measurement's holder of the x3_2 flag group.
package com.google.android.gms.internal.measurement;

public final class w3_2 extends FlagGroupHolder {
    public static final w3_2 v = new w3_2();

    private w3_2() {
        super(new x3_2());
    }
}

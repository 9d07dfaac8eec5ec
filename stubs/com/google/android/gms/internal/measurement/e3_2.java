// Stands in for Play services measurement's holder of the f3_2 flag group.
package com.google.android.gms.internal.measurement;

public final class e3_2 extends FlagGroupHolder {
    public static final e3_2 v = new e3_2();

    private e3_2() {
        super(new f3_2());
    }
}

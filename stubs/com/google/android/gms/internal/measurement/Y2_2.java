// Stand-in for an obfuscated Play services measurement supplier of the Z2_2 holder.
package com.google.android.gms.internal.measurement;

public final class Y2_2 {
    public static final Y2_2 v = new Y2_2();

    public final FlagValue c = new FlagValue(new Z2_2());
}

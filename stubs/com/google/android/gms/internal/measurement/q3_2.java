// Stand-in for an obfuscated Play services measurement supplier of the r3_2 holder.
package com.google.android.gms.internal.measurement;

public final class q3_2 {
    public static final q3_2 v = new q3_2();

    public final FlagValue c = new FlagValue(new r3_2());
}

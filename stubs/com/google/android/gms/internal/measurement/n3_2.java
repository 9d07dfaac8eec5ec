// Stand-in for an obfuscated Play services measurement supplier of the o3_2 holder.
package com.google.android.gms.internal.measurement;

public final class n3_2 {
    public static final n3_2 v = new n3_2();

    public final FlagValue c = new FlagValue(new o3_2());
}

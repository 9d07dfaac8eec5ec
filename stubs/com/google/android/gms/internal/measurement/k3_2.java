// Stand-in for an obfuscated Play services measurement supplier of the l3_2 holder.
package com.google.android.gms.internal.measurement;

public final class k3_2 {
    public static final k3_2 v = new k3_2();

    public final FlagValue c = new FlagValue(new l3_2());
}

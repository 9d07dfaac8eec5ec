// Stand-in for an obfuscated Play services measurement flags holder.
package com.google.android.gms.internal.measurement;

public final class O3_2 {
    public static final FlagValue v = new FlagValue(new O3_2());
}

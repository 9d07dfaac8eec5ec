// Stand-in for an obfuscated Play services measurement long flag.
package com.google.android.gms.internal.measurement;

public final class g3_2 {
    public static final FlagValue a = new FlagValue(50L);
}

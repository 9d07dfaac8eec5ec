// Stand-in for an obfuscated Play services measurement boolean flag.
package com.google.android.gms.internal.measurement;

public final class Q3_2 {
    public static final FlagValue h = new FlagValue(Boolean.TRUE);
}

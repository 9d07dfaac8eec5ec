// Stand-in for an obfuscated Play services measurement boolean flag.
package com.google.android.gms.internal.measurement;

public final class c4_2 {
    public static final FlagValue a = new FlagValue(Boolean.FALSE);
}

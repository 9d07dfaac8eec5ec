// Stand-in for an obfuscated Play services measurement string flag.
package com.google.android.gms.internal.measurement;

public final class N3_2 {
    public static final FlagValue f = new FlagValue("https");
}

// Stand-in for an obfuscated Play services measurement flag group, each flag at its default value.
package com.google.android.gms.internal.measurement;

public final class d3_2 {
    public static final FlagValue e = new FlagValue("default");
    public static final FlagValue k = new FlagValue("");
    public static final FlagValue h0 = new FlagValue(3600000L);
    public static final FlagValue U = new FlagValue(60000L);
    public static final FlagValue o = new FlagValue(100L);
    public static final FlagValue q = new FlagValue(500L);
    public static final FlagValue i0 = new FlagValue(25L);
}

// Stand-in for an obfuscated Play services measurement flag group, each flag at its default value.
package com.google.android.gms.internal.measurement;

public final class d3_2 {
    /**
     * Each flag keeps the default it is built with. Play services can replace such defaults with
     * values from its configuration.
     */
    public static final FlagValue e = new FlagValue("default");
    public static final FlagValue k = new FlagValue("");
    public static final FlagValue h0 = new FlagValue(3600000L);
    public static final FlagValue U = new FlagValue(60000L);
    public static final FlagValue o = new FlagValue(100L);
    public static final FlagValue q = new FlagValue(500L);
    public static final FlagValue i0 = new FlagValue(25L);
    public static final FlagValue r = new FlagValue(30L);
    public static final FlagValue S = new FlagValue(3600000L);
    public static final FlagValue F = new FlagValue(86400000L);
    public static final FlagValue g = new FlagValue("app-measurement.com");
    public static final FlagValue p = new FlagValue(100L);
    public static final FlagValue w = new FlagValue(1000L);
    public static final FlagValue q0 = new FlagValue(5L);
    public static final FlagValue O = new FlagValue(10L);
    public static final FlagValue V = new FlagValue(60000L);
    public static final FlagValue x = new FlagValue(20L);
    public static final FlagValue X = new FlagValue(500L);
}

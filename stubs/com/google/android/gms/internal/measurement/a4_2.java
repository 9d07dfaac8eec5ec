// Stand-in for an obfuscated Play services measurement supplier of the b4_2 holder.
package com.google.android.gms.internal.measurement;

public final class a4_2 {
    public static final a4_2 v = new a4_2();

    public final FlagValue c = new FlagValue(new b4_2());
}

// Stand-in for an obfuscated Play services measurement supplier of the f3_2 holder.
package com.google.android.gms.internal.measurement;

public final class e3_2 {
    public static final e3_2 v = new e3_2();

    public final FlagValue c = new FlagValue(new f3_2());
}

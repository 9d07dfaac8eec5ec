// Stand-in for an obfuscated Play services measurement supplier of the x3_2 holder.
package com.google.android.gms.internal.measurement;

public final class w3_2 {
    public static final w3_2 v = new w3_2();

    public final FlagValue c = new FlagValue(new x3_2());
}

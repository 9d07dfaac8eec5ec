// Stand-in for an obfuscated Play services measurement flags holder.
package com.google.android.gms.internal.measurement;

public final class b4_2 {
}

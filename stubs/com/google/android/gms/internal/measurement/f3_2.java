// Stands in for one of Play services measurement's flag groups.
package com.google.android.gms.internal.measurement;

public final class f3_2 {
}

// Stands in for one of Play services measurement's flag definitions.
package com.google.android.gms.internal.measurement;

public final class g3_2 {
    public static final MeasurementFlag a = new MeasurementFlag(50L);
}

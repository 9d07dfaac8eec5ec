// Stands in for one of Play services measurement's flag definitions.
package com.google.android.gms.internal.measurement;

public final class N3_2 {
    public static final MeasurementFlag f = new MeasurementFlag("https");
}

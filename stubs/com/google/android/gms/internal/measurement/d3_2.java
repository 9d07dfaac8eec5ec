// Stands in for Play services measurement's main flag definitions.
package com.google.android.gms.internal.measurement;

public final class d3_2 {
    public static final MeasurementFlag r = new MeasurementFlag(30L);
    public static final MeasurementFlag S = new MeasurementFlag(3600000L);
    public static final MeasurementFlag F = new MeasurementFlag(86400000L);
    public static final MeasurementFlag g = new MeasurementFlag("app-measurement.com");
    public static final MeasurementFlag p = new MeasurementFlag(100L);
    public static final MeasurementFlag w = new MeasurementFlag(1000L);
    public static final MeasurementFlag q0 = new MeasurementFlag(5L);
    public static final MeasurementFlag O = new MeasurementFlag(10L);
    public static final MeasurementFlag V = new MeasurementFlag(60000L);
    public static final MeasurementFlag x = new MeasurementFlag(20L);
    public static final MeasurementFlag X = new MeasurementFlag(500L);
}

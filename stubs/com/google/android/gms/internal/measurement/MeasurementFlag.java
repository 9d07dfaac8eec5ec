// Stands in for Play services measurement's phenotype-backed flag.
package com.google.android.gms.internal.measurement;

/**
 * One measurement flag; with no phenotype service here, its value is its default.
 */
public final class MeasurementFlag {
    private final Object defaultValue;

    MeasurementFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The flag's current value. */
    public Object b() {
        return defaultValue;
    }
}

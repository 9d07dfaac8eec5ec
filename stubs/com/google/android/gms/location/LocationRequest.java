// Stand-in for Play services' LocationRequest: how often and how accurately locations are wanted.
package com.google.android.gms.location;

import android.os.WorkSource;

public final class LocationRequest implements android.os.Parcelable {
    /** The priority: 100 high accuracy, 102 balanced, 104 low power, 105 passive. */
    public int c;
    public long intervalMillis;
    public long minUpdateIntervalMillis;
    public long maxUpdateDelayMillis;
    public long durationMillis;
    public long expireAtMillis;
    public int maxUpdates;
    public float minUpdateDistanceMeters;
    public boolean waitForAccurateLocation;
    public long maxUpdateAgeMillis;
    public int granularity;
    public int throttleBehavior;
    public boolean bypass;
    public WorkSource workSource;
    public Object impersonation;

    public LocationRequest(int priority, long intervalMillis, long minUpdateIntervalMillis, long maxUpdateDelayMillis,
            long durationMillis, long expireAtMillis, int maxUpdates, float minUpdateDistanceMeters,
            boolean waitForAccurateLocation, long maxUpdateAgeMillis, int granularity, int throttleBehavior,
            boolean bypass, WorkSource workSource, Object impersonation) {
        this.c = priority;
        this.intervalMillis = intervalMillis;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
        this.maxUpdateDelayMillis = maxUpdateDelayMillis;
        this.durationMillis = durationMillis;
        this.expireAtMillis = expireAtMillis;
        this.maxUpdates = maxUpdates;
        this.minUpdateDistanceMeters = minUpdateDistanceMeters;
        this.waitForAccurateLocation = waitForAccurateLocation;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.granularity = granularity;
        this.throttleBehavior = throttleBehavior;
        this.bypass = bypass;
        this.workSource = workSource;
        this.impersonation = impersonation;
    }

    /** Sets the interval; a fastest interval or maximum age still at its default follows it. */
    public LocationRequest c(long millis) {
        if (minUpdateIntervalMillis == intervalMillis / 6) {
            minUpdateIntervalMillis = millis / 6;
        }
        if (maxUpdateAgeMillis == intervalMillis) {
            maxUpdateAgeMillis = millis;
        }
        intervalMillis = millis;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Priority and interval, the fields a location service reads first. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Only priority and interval are written. Play services' class parcels every field, so the
        // fastest interval, duration, work source and the rest do not travel with this request.
        dest.writeInt(c);
        dest.writeLong(intervalMillis);
    }
}

/*
 * Holds one TrackingData given at construction and returns that same instance on every read.
 */
package com.elvovia.ad.internal.tracking_data;

public final class TrackingDataStore {
    private final TrackingData trackingData;

    public TrackingDataStore(final TrackingData trackingData) {
        this.trackingData = trackingData;
    }

    public TrackingData getTrackingData() {
        return this.trackingData;
    }
}

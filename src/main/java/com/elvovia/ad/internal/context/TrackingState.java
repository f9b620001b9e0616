/*
 * Pairs tracking data with the sound flag, as read together by ContextProvider.snapshot.
 */
package com.elvovia.ad.internal.context;

public final class TrackingState {
    public final com.elvovia.ad.internal.tracking_data.TrackingData trackingData;
    public final boolean soundEnabled;

    public TrackingState(
            final com.elvovia.ad.internal.tracking_data.TrackingData trackingData,
            final boolean soundEnabled) {
        this.trackingData = trackingData;
        this.soundEnabled = soundEnabled;
    }
}

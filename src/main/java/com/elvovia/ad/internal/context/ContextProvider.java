/*
 * Captures the current tracking data and the system sound flag into one TrackingState. Each
 * snapshot call reads both values afresh from the tracking store and from SystemInfo, so callers
 * that need the latest values must call it again.
 */
package com.elvovia.ad.internal.context;

public final class ContextProvider {
    public final com.elvovia.ad.internal.tracking_data.TrackingDataStore trackingStore;
    public final com.elvovia.ad.internal.system.SystemInfo systemInfo;
    public final com.elvovia.ad.internal.tracking_data.TrackingDataSource trackingSource;

    public ContextProvider(
            com.elvovia.ad.internal.tracking_data.TrackingDataStore trackingStore,
            com.elvovia.ad.internal.system.SystemInfo systemInfo,
            com.elvovia.ad.internal.tracking_data.TrackingDataSource trackingSource) {
        this.trackingStore = trackingStore;
        this.systemInfo = systemInfo;
        this.trackingSource = trackingSource;
    }

    /**
     * Tracking data is read first and the sound flag second, in two separate calls.
     */
    public TrackingState snapshot() {
        final var trackingData = this.trackingStore.getTrackingData();
        final var soundEnabled = this.systemInfo.isSoundEnabled();
        synchronized (this.trackingSource.lock) {
        }

        return new TrackingState(trackingData, soundEnabled);
    }
}

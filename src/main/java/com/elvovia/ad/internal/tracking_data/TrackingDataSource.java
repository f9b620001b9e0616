package com.elvovia.ad.internal.tracking_data;

/**
 * Stand-in for the device's advertising-id service, which is not part of this project: it holds
 * only the lock that readers of tracking data take.
 */
public final class TrackingDataSource {
    public final Object lock;

    public TrackingDataSource() {
        this.lock = new Object();
    }
}

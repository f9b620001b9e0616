/*
 * Wraps one beacon config with mutable fired and active flags and an elapsed time in ms, starting
 * false, false and 0.
 */
package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.internal.ad.beacon.BeaconConfig;

public final class Beacon {
    public final BeaconConfig config;
    public boolean fired;
    public boolean active;
    public long elapsedMs;

    public Beacon(final BeaconConfig config) {
        this.config = config;
    }
}

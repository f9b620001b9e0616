/*
 * Builds one Beacon per beacon config into a mutable list, in the configs' order. An empty config
 * list gives an empty tracker, and a null one throws NullPointerException in the loop.
 */
package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.internal.ad.beacon.BeaconConfig;

import java.util.ArrayList;
import java.util.List;

public final class BeaconTracker {
    public final List<Beacon> beacons;

    public BeaconTracker(final List<BeaconConfig> configs) {
        this.beacons = new ArrayList<>();
        for (final BeaconConfig config : configs) {
            this.beacons.add(new Beacon(config));
        }
    }
}

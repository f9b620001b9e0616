/*
 * Gathers what a movie view needs from a playback context: a beacon tracker over the ad's beacon
 * configs, the context's listener, the ad itself, and a layout state holder. The holder's first
 * state is at position 0, takes its mute setting from the media config, and has completed,
 * expanded and playing all false.
 */
package com.elvovia.ad;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.beacon.BeaconTracker;
import com.elvovia.ad.internal.context.AdListener;
import com.elvovia.ad.internal.context.PlaybackContext;
import com.elvovia.ad.internal.layouter.LayoutState;
import com.elvovia.ad.internal.layouter.LayoutStateHolder;

public final class AdController {
    public final BeaconTracker beaconTracker;
    public final AdListener eventListener;
    public final Ad adInfo;
    public final LayoutStateHolder layoutStateHolder;

    public AdController(final PlaybackContext context) {
        this.beaconTracker = new BeaconTracker(context.ad.beaconConfigs);
        this.eventListener = context.listener;
        this.adInfo = context.ad;
        this.layoutStateHolder =
                new LayoutStateHolder(
                        LayoutState.create(0, context.mediaConfig.muted, false, false, false));
    }
}

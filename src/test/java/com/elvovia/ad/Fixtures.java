/*
 * Builds ads and media configs for the tests. Every ad gets a single format config for slot
 * "slot", so only a media item for "slot" matches it. A media config gets one item per slot id
 * given, in that order, with all other settings fixed.
 */
package com.elvovia.ad;

import com.elvovia.ad.internal.ad.*;
import com.elvovia.ad.internal.ad.beacon.BeaconConfig;
import com.elvovia.ad.internal.ad.format_config.FormatConfig;
import com.elvovia.ad.internal.media_config.*;

import java.util.*;

final class Fixtures {
    static Ad ad(final String adId, final CreativeType type, final int cacheType, final int version,
            final List<AdResource> resources, final List<BeaconConfig> beacons) {
        return new Ad(adId, type, cacheType, version, 2, resources,
                List.of(new FormatConfig("slot")), beacons);
    }

    static MediaConfig mediaConfig(final String... slotIds) {
        final List<MediaItem> items = new ArrayList<>();
        for (final String slotId : slotIds) {
            items.add(new MediaItem(slotId));
        }
        // The item list is the last argument, so mediaItems.get(0) is the item for the first slot
        // id passed.
        return new MediaConfig("movie", new ArrayList<>(), true, false, 5, 30_000, false, true,
                List.of(), new MediaSettings(), items);
    }
}

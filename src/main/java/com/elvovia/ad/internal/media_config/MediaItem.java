/*
 * Holds the slot id of one media item.
 */
package com.elvovia.ad.internal.media_config;

public final class MediaItem {
    public final String slotId;

    public MediaItem(final String slotId) {
        this.slotId = slotId;
    }
}

/*
 * Carries a media config as the payload handed to CacheUpdateListener.onCacheUpdated.
 */
package com.elvovia.ad.internal.cache;

import com.elvovia.ad.internal.media_config.MediaConfig;

public final class CacheUpdate {
    public final MediaConfig mediaConfig;

    public CacheUpdate(final MediaConfig mediaConfig) {
        this.mediaConfig = mediaConfig;
    }
}

/*
 * Carries everything one ad playback needs: the slot and its ad, the media config and item, the
 * format config, the session, the listener, the cache snapshot with a reader over it, the chosen
 * player type and the looper. AdContextFactory builds one per createContext call and hands the
 * same instance to both background cache tasks.
 */
package com.elvovia.ad.internal.context;

import android.os.Looper;

public final class PlaybackContext {
    public final AdSlot slot;
    /**
     * Taken from the slot in the constructor, so it always matches slot.ad.
     */
    public final com.elvovia.ad.internal.ad.Ad ad;
    public final com.elvovia.ad.internal.media_config.MediaConfig mediaConfig;
    public final com.elvovia.ad.internal.media_config.MediaItem mediaItem;
    public final com.elvovia.ad.internal.ad.format_config.FormatConfig formatConfig;
    public final Session session;
    public final AdListener listener;
    public final com.elvovia.ad.internal.cache.CacheSnapshot cache;
    /**
     * Built over the same snapshot held in the cache field.
     */
    public final com.elvovia.ad.internal.cache.CacheReader cacheReader;
    /**
     * For image ads this is NOT_MOVIE, as chosen by AdContextFactory.
     */
    public final com.elvovia.ad.internal.beacon.MoviePlayerType moviePlayerType;
    public final Looper looper;
    /**
     * Starts at 0; getElapsed reads it under this object's monitor.
     */
    public long elapsed;

    /**
     * @param moviePlayerType The type of the movie player to be used. Only valid for the movie ad.
     */
    public PlaybackContext(
            final AdSlot slot,
            final com.elvovia.ad.internal.media_config.MediaConfig mediaConfig,
            final com.elvovia.ad.internal.media_config.MediaItem mediaItem,
            final com.elvovia.ad.internal.ad.format_config.FormatConfig formatConfig,
            final Session session,
            final AdListener listener,
            final com.elvovia.ad.internal.cache.CacheSnapshot cache,
            final com.elvovia.ad.internal.beacon.MoviePlayerType moviePlayerType,
            final Looper looper) {
        this.slot = slot;
        this.ad = slot.ad;
        this.mediaConfig = mediaConfig;
        this.mediaItem = mediaItem;
        this.formatConfig = formatConfig;
        this.session = session;
        this.listener = listener;
        this.cache = cache;
        this.cacheReader = new com.elvovia.ad.internal.cache.CacheReader(cache);
        this.moviePlayerType = moviePlayerType;
        this.looper = looper;
        this.elapsed = 0L;
    }

    public synchronized long getElapsed() {
        return this.elapsed;
    }
}

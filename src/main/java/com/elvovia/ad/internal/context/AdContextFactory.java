/*
 * Builds the PlaybackContext for one loaded ad and creates sessions. createContext runs a fixed
 * chain. It looks up the format config for the session's slot, picks a movie player type from the
 * creative type, cache type and player version, and gets a looper. It then snapshots the cache
 * entries of the ad's resources and builds the context. Last, it posts one auxiliary-cache task
 * and one movie-cache task that share that context. Any failed check returns an error Result
 * before the cache is snapshotted or any task is posted.
 */
package com.elvovia.ad.internal.context;

import android.os.Looper;

import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdErrorCode;
import com.elvovia.ad.internal.ad.AdResource;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class AdContextFactory {

    public final FiveAdConfig config;
    public final com.elvovia.ad.internal.cache.CacheManager cache;
    public final com.elvovia.ad.internal.storage.CacheStorage storage;
    /**
     * Its monitor guards snapshot creation, and its own storage, not the storage field of this
     * class, is what cache entries are read from.
     */
    public final com.elvovia.ad.internal.cache.CacheSnapshotStore cacheStore;
    public final com.elvovia.ad.internal.util.Clock clock;
    public final com.elvovia.ad.internal.soundstate.SoundStateManager soundState;
    /**
     * Supplies the looper given to every PlaybackContext; a null looper makes createContext fail.
     */
    public final com.elvovia.ad.internal.handler.LooperProvider handler;
    public final com.elvovia.ad.internal.http.auxcache.AuxCacheManager auxCache;
    public final com.elvovia.ad.internal.http.movcache.MovieCacheManager movCache;

    public AdContextFactory(
            final FiveAdConfig config,
            final com.elvovia.ad.internal.cache.CacheManager cache,
            final com.elvovia.ad.internal.storage.CacheStorage storage,
            final com.elvovia.ad.internal.cache.CacheSnapshotStore cacheStore,
            final com.elvovia.ad.internal.util.Clock clock,
            final com.elvovia.ad.internal.soundstate.SoundStateManager soundState,
            final com.elvovia.ad.internal.handler.LooperProvider handler,
            final com.elvovia.ad.internal.http.auxcache.AuxCacheManager auxCache,
            final com.elvovia.ad.internal.http.movcache.MovieCacheManager movCache) {
        this.config = config;
        this.cache = cache;
        this.storage = storage;
        this.cacheStore = cacheStore;
        this.clock = clock;
        this.soundState = soundState;
        this.handler = handler;
        this.auxCache = auxCache;
        this.movCache = movCache;
    }

    /**
     * Returns a failure Result when the format config, the player type or the looper is missing.
     * Only after all three pass does it snapshot the cache, build the context and start background
     * caching.
     */
    public com.elvovia.ad.internal.util.Result<PlaybackContext> createContext(
            final AdSlot slot,
            final Session session,
            final com.elvovia.ad.internal.media_config.MediaConfig mediaConfig,
            final com.elvovia.ad.internal.media_config.MediaItem mediaItem,
            final AdListener listener) {
        final com.elvovia.ad.internal.ad.Ad ad = slot.ad;
        // The format config is found by the session's slot id, not by the slot object; null means
        // the ad has none for that slot.
        final com.elvovia.ad.internal.ad.format_config.FormatConfig formatConfig =
                com.elvovia.ad.internal.ad.Ad.findFormatConfig(ad, session.slotId);
        if (formatConfig == null) {
            return com.elvovia.ad.internal.util.Result.failure(
                    new AdError(AdErrorCode.INVALID_FORMAT_CONFIG));
        }
        final com.elvovia.ad.internal.util.Result<com.elvovia.ad.internal.beacon.MoviePlayerType> playerType;
        // Example: IMAGE always maps to NOT_MOVIE, while a MOVIE with movieCacheType 1 and
        // moviePlayerVersion 1 maps to LEGACY_FULL_CACHE_PLAYER.
        switch (ad.creativeType) {
            case IMAGE:
                playerType =
                        com.elvovia.ad.internal.util.Result.success(
                                com.elvovia.ad.internal.beacon.MoviePlayerType.NOT_MOVIE);
                break;
            case MOVIE:
                // Cache type 2 takes the partial-cache player and type 1 the full-cache player,
                // each only with player version 1. For example, cache type 2 with version 2 fails
                // with UNSUPPORTED_PARTIAL_CACHE_PLAYER_TYPE.
                if (ad.movieCacheType == 2) {
                    if (ad.moviePlayerVersion == 1) {
                        playerType =
                                com.elvovia.ad.internal.util.Result.success(
                                        com.elvovia.ad.internal.beacon.MoviePlayerType
                                                .LEGACY_PARTIAL_CACHE_PLAYER);
                    } else {
                        playerType =
                                com.elvovia.ad.internal.util.Result.failure(
                                        new AdError(AdErrorCode.UNSUPPORTED_PARTIAL_CACHE_PLAYER_TYPE));
                    }
                } else if (ad.movieCacheType == 1) {
                    if (ad.moviePlayerVersion == 1) {
                        playerType =
                                com.elvovia.ad.internal.util.Result.success(
                                        com.elvovia.ad.internal.beacon.MoviePlayerType.LEGACY_FULL_CACHE_PLAYER);
                    } else {
                        playerType =
                                com.elvovia.ad.internal.util.Result.failure(
                                        new AdError(AdErrorCode.UNSUPPORTED_FULL_CACHE_PLAYER_TYPE));
                    }
                } else {
                    // Any other cache type, such as 0, gets the streaming player whatever the
                    // player version is.
                    playerType =
                            com.elvovia.ad.internal.util.Result.success(
                                    com.elvovia.ad.internal.beacon.MoviePlayerType.STREAMING_PLAYER);
                }
                break;
            default:
                // Any creative type other than IMAGE or MOVIE fails, and its value is put into the
                // error message.
                playerType =
                        com.elvovia.ad.internal.util.Result.failure(
                                new AdError(
                                        AdErrorCode.UNSUPPORTED_CREATIVE_TYPE,
                                        "CreativeType: " + ad.creativeType.value));
                break;
        }
        if (!playerType.isSuccess) {
            // The error is unwrapped and put in a new Result, because the success type here is
            // PlaybackContext rather than MoviePlayerType.
            return com.elvovia.ad.internal.util.Result.failure(playerType.error);
        }
        // The looper is required for every creative type, images included.
        final Looper looper = handler.getLooper();
        if (looper == null) {
            return com.elvovia.ad.internal.util.Result.failure(
                    new AdError(
                            AdErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_CREATE_FAILED_LOOPER_UNAVAILABLE));
        }
        final List<AdResource> resources = slot.ad.resources;
        final com.elvovia.ad.internal.cache.CacheSnapshot cacheSnapshot;
        // Locks are taken in the order cacheStore, then the storage's lock. The snapshot listener
        // is notified while cacheStore is still held, so building a snapshot and announcing it
        // form one step for other holders of that monitor.
        synchronized (cacheStore) {
            final com.elvovia.ad.internal.storage.CacheStorage cacheStorage = cacheStore.storage;
            final HashMap<AdResource, File> map;
            synchronized (cacheStorage.lock) {
                map = new HashMap<>();
                // Each resource is mapped to its current cache entry; equal resources collapse
                // into one key of the map.
                for (final AdResource resource : resources) {
                    map.put(resource, cacheStorage.getCacheEntry(resource));
                }
            }
            cacheSnapshot = new com.elvovia.ad.internal.cache.CacheSnapshot(map);
            cacheStore.snapshotListener.onSnapshotCreated(cacheSnapshot);
        }
        final PlaybackContext playbackContext =
                new PlaybackContext(
                        slot,
                        mediaConfig,
                        mediaItem,
                        formatConfig,
                        session,
                        listener,
                        cacheSnapshot,
                        playerType.value,
                        looper);
        // Both tasks are only posted, so this method returns before either runs, and the two tasks
        // receive the same context instance.
        auxCache.handler.post(
                new com.elvovia.ad.internal.http.auxcache.AuxCacheTask(auxCache, playbackContext));
        movCache.handler.post(
                new com.elvovia.ad.internal.http.movcache.MovieCacheTask(movCache, playbackContext));
        return com.elvovia.ad.internal.util.Result.success(playbackContext);
    }

    public Session createSession(final String slotId) {
        // Each call gives a fresh random UUID string as the session id, and the slot id is stored
        // as given.
        final String sessionId = UUID.randomUUID().toString();
        return new Session(sessionId, slotId);
    }
}

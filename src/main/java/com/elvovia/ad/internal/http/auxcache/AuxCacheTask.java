/*
 * Runs cacheMissing for the resources flagged false. MovieCacheTask uses the same static method
 * for the resources flagged true, so the two tasks split an ad's resources by that flag and no
 * resource is fetched by both.
 */
package com.elvovia.ad.internal.http.auxcache;

import com.elvovia.ad.internal.ad.AdResource;
import com.elvovia.ad.internal.context.PlaybackContext;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.logger.EventLogger;
import com.elvovia.ad.internal.storage.CacheStorage;

import java.io.IOException;

/** Downloads the ad's non-movie files that the context's snapshot found no entry for. */
public final class AuxCacheTask implements Runnable {
    public final AuxCacheManager manager;
    public final PlaybackContext context;

    public AuxCacheTask(final AuxCacheManager manager, final PlaybackContext context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        cacheMissing(
                this.context, false, this.manager.storage, this.manager.client, this.manager.logger);
    }

    // Also run by MovieCacheTask, for the movie files. A failed download is logged.
    public static void cacheMissing(
            final PlaybackContext context,
            final boolean movie,
            final CacheStorage storage,
            final HttpClient client,
            final EventLogger logger) {
        for (final AdResource resource : context.ad.resources) {
            // A resource is fetched only when its flag matches and the context's snapshot maps it
            // to no file, whether the key is absent or maps to null. For example, with a banner
            // and a movie both missing, the aux pass fetches only the banner and the movie pass
            // only the movie.
            if (resource.movie == movie && context.cache.entries.get(resource) == null) {
                try {
                    // The whole body is held in memory before save writes it. A failed GET or
                    // write leaves that resource uncached, and the loop moves on to the next
                    // resource.
                    storage.save(resource, client.get(resource.url));
                } catch (final IOException e) {
                    logger.logError(e);
                }
            }
        }
    }
}

/*
 * Downloads the movie resources that the context's snapshot has no file for, by calling
 * AuxCacheTask.cacheMissing with the movie flag set and the movie cache manager's storage, client
 * and logger.
 */
package com.elvovia.ad.internal.http.movcache;

import com.elvovia.ad.internal.context.PlaybackContext;
import com.elvovia.ad.internal.http.auxcache.AuxCacheTask;

public final class MovieCacheTask implements Runnable {
    public final MovieCacheManager manager;
    public final PlaybackContext context;

    public MovieCacheTask(final MovieCacheManager manager, final PlaybackContext context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        AuxCacheTask.cacheMissing(
                this.context, true, this.manager.storage, this.manager.client, this.manager.logger);
    }
}

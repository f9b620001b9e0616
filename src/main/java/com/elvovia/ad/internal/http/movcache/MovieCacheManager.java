/*
 * Bundles the storage, client and logger that MovieCacheTask downloads with, and a handler on a
 * separate thread started through a new LooperProvider. Tasks posted to that handler run serially,
 * apart from both the main thread and the aux cache thread.
 */
package com.elvovia.ad.internal.http.movcache;

import android.os.Handler;

import com.elvovia.ad.internal.handler.LooperProvider;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.logger.EventLogger;
import com.elvovia.ad.internal.storage.CacheStorage;

public final class MovieCacheManager {
    public final Handler handler;
    public final CacheStorage storage;
    public final HttpClient client;
    public final EventLogger logger;

    public MovieCacheManager(
            final CacheStorage storage, final HttpClient client, final EventLogger logger) {
        this.handler = new Handler(new LooperProvider().getLooper());
        this.storage = storage;
        this.client = client;
        this.logger = logger;
    }
}

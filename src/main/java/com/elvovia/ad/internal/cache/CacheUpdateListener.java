/*
 * Declares the callback that receives one CacheUpdate per call.
 */
package com.elvovia.ad.internal.cache;

public interface CacheUpdateListener {
    void onCacheUpdated(CacheUpdate update);
}

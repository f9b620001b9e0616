/*
 * Holds the cache storage together with the CacheManager kept as its snapshot listener, whose
 * onSnapshotCreated records snapshots.
 */
package com.elvovia.ad.internal.cache;

import com.elvovia.ad.internal.storage.CacheStorage;

public final class CacheSnapshotStore {
    public final CacheStorage storage;
    public final CacheManager snapshotListener;

    public CacheSnapshotStore(final CacheStorage storage, final CacheManager snapshotListener) {
        this.storage = storage;
        this.snapshotListener = snapshotListener;
    }
}

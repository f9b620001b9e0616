/*
 * Collects the cache snapshots passed to onSnapshotCreated by adding each one to a SnapshotList,
 * in call order.
 */
package com.elvovia.ad.internal.cache;

import com.elvovia.ad.internal.util.SnapshotList;

public final class CacheManager {
    public final SnapshotList<CacheSnapshot> snapshots;

    public CacheManager() {
        this.snapshots = new SnapshotList<>();
    }

    public void onSnapshotCreated(final CacheSnapshot snapshot) {
        this.snapshots.add(snapshot);
    }
}

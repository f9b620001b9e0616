/*
 * Holds one cache snapshot for reading.
 */
package com.elvovia.ad.internal.cache;

public final class CacheReader {
    public final CacheSnapshot snapshot;

    public CacheReader(final CacheSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}

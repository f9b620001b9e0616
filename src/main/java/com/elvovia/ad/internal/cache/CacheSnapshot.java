package com.elvovia.ad.internal.cache;

import com.elvovia.ad.internal.ad.AdResource;

import java.io.File;
import java.util.Map;

/** The cached file of each resource of an ad when the snapshot was taken; null where none. */
public final class CacheSnapshot {
    public final Map<AdResource, File> entries;

    public CacheSnapshot(final Map<AdResource, File> entries) {
        this.entries = entries;
    }
}

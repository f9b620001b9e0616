/*
 * Stores each resource's bytes in one folder under a name derived from its URL, so no index is
 * kept. getCacheEntry rebuilds the same name and checks whether that file exists. Writes are
 * serialized on a private lock object, while lookups take no lock.
 */
package com.elvovia.ad.internal.storage;

import com.elvovia.ad.internal.ad.AdResource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public final class CacheStorage {
    public final Object lock;
    public final File folder;

    public CacheStorage(final File folder) {
        this.lock = new Object();
        this.folder = folder;
    }

    public File getCacheEntry(final AdResource resource) {
        final File file = fileOf(resource);
        // Returns null when nothing was saved under this URL's name, which is why the example
        // prints null for a download that failed.
        return file.exists() ? file : null;
    }

    public void save(final AdResource resource, final byte[] data) throws IOException {
        synchronized (this.lock) {
            // Creates the folder on the first save if it is missing. Its result is ignored, so a
            // failure surfaces as an IOException from the write below.
            this.folder.mkdirs();
            // Without options, Files.write creates or truncates the file, so saving the same URL
            // twice keeps only the latest bytes.
            Files.write(fileOf(resource).toPath(), data);
        }
    }

    private File fileOf(final AdResource resource) {
        final byte[] url = resource.url.getBytes(StandardCharsets.UTF_8);
        // Uses a name-based UUID of the URL's UTF-8 bytes, so the same URL always maps to the same
        // file. Two resources with equal URLs therefore share one file, whatever their movie flag.
        return new File(this.folder, UUID.nameUUIDFromBytes(url).toString());
    }
}

/*
 * Names a downloadable file by URL and flags whether it is the movie, which decides the cache task
 * that fetches it.
 */
package com.elvovia.ad.internal.ad;

public final class AdResource {
    public final String url;
    public final boolean movie;

    public AdResource(final String url, final boolean movie) {
        this.url = url;
        this.movie = movie;
    }
}

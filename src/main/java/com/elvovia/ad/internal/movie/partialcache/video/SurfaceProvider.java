package com.elvovia.ad.internal.movie.partialcache.video;

/** Stand-in for the provider of the device's drawing surface: it counts the requests. */
public final class SurfaceProvider {
    public int requests;

    public void requestSurface() {
        this.requests++;
    }
}

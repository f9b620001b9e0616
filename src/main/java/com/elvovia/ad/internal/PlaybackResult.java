package com.elvovia.ad.internal;

public final class PlaybackResult {
    // null when the movie played to its end.
    public final AdError error;

    public PlaybackResult(final AdError error) {
        this.error = error;
    }
}

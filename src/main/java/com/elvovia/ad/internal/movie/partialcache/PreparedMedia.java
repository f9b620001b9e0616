/*
 * Holds what prepare learned: the position captured when prepare was called and whether the first
 * audio sample could be read. The two decoder fields start null and are public and mutable, for
 * other code to fill in.
 */
package com.elvovia.ad.internal.movie.partialcache;

import com.elvovia.ad.internal.movie.partialcache.audio.AudioDecoder;
import com.elvovia.ad.internal.movie.partialcache.video.VideoDecoder;

public final class PreparedMedia {
    public final int startPositionMs;
    public final boolean audioReady;
    public VideoDecoder videoDecoder;
    public AudioDecoder audioDecoder;

    public PreparedMedia(final int startPositionMs, final boolean audioReady) {
        this.startPositionMs = startPositionMs;
        this.audioReady = audioReady;
    }
}

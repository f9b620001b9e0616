/*
 * Keeps an audio track format, a looper and the audio renderer it is paired with, and has no
 * behavior of its own.
 */
package com.elvovia.ad.internal.movie.partialcache.audio;

import android.media.MediaFormat;
import android.os.Looper;

/** Stand-in for the device's audio decoder: decodes nothing. */
public final class AudioDecoder {
    public final MediaFormat format;
    public final Looper looper;
    public final AudioRenderer renderer;

    public AudioDecoder(final MediaFormat format, final Looper looper, final AudioRenderer renderer) {
        this.format = format;
        this.looper = looper;
        this.renderer = renderer;
    }
}

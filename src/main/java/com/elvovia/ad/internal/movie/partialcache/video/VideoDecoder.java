/*
 * Keeps a video track format, a handler and the video renderer it is paired with, and has no
 * behavior of its own.
 */
package com.elvovia.ad.internal.movie.partialcache.video;

import android.media.MediaFormat;
import android.os.Handler;

/** Stand-in for the device's video decoder: decodes nothing. */
public final class VideoDecoder {
    public final MediaFormat format;
    public final Handler handler;
    public final VideoRenderer renderer;

    public VideoDecoder(final MediaFormat format, final Handler handler, final VideoRenderer renderer) {
        this.format = format;
        this.handler = handler;
        this.renderer = renderer;
    }
}

package com.elvovia.ad.internal.movie.partialcache.video;

import android.os.HandlerThread;

import com.elvovia.ad.internal.handler.LooperProvider;

/** Stand-in for the device's video renderer: only the thread that its decoder runs on. */
public final class VideoRenderer {
    public final HandlerThread handlerThread;

    public VideoRenderer() {
        this.handlerThread = new LooperProvider().thread;
    }
}

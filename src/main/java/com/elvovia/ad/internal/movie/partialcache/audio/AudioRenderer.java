package com.elvovia.ad.internal.movie.partialcache.audio;

import android.os.HandlerThread;

import com.elvovia.ad.internal.handler.LooperProvider;

/** Stand-in for the device's audio renderer: its thread, and its state (1 before decoding). */
public final class AudioRenderer {
    public final HandlerThread handlerThread;
    public int state;

    public AudioRenderer() {
        this.handlerThread = new LooperProvider().thread;
        this.state = 1;
    }
}

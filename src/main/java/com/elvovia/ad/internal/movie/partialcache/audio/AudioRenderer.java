package com.elvovia.ad.internal.movie.partialcache.audio;

import android.os.HandlerThread;

/** Stand-in for the device's audio renderer: its thread, and its state (1 before decoding). */
public final class AudioRenderer {
    public final HandlerThread handlerThread;
    public int state;

    public AudioRenderer() {
        this.handlerThread = new HandlerThread("AudioRenderer");
        this.handlerThread.start();
        this.state = 1;
    }
}

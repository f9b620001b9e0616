/*
 * Starts a new HandlerThread on construction and hands out its looper, so each instance owns a
 * separate thread. HandlerThread.getLooper blocks until the started thread has created its looper.
 */
package com.elvovia.ad.internal.handler;

import android.os.HandlerThread;
import android.os.Looper;

public final class LooperProvider {
    public final HandlerThread thread;

    public LooperProvider() {
        this.thread = new HandlerThread("LooperProvider");
        this.thread.start();
    }

    // null once the thread has quit.
    public Looper getLooper() {
        return this.thread.getLooper();
    }
}

/*
 * Holds what error reporting needs: an enabled flag, the config, the HTTP client and the logger,
 * plus a handler bound to a thread of its own.
 */
package com.elvovia.ad.internal;

import android.os.Handler;

import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.internal.handler.LooperProvider;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.logger.EventLogger;

public final class ErrorReporter {
    public final boolean enabled;
    public final Handler taskRunner;
    public final FiveAdConfig config;
    public final HttpClient client;
    public final EventLogger logger;

    public ErrorReporter(
            final boolean enabled,
            final FiveAdConfig config,
            final HttpClient client,
            final EventLogger logger) {
        this.enabled = enabled;
        // Each reporter starts a separate HandlerThread through a new LooperProvider. getLooper
        // waits until that thread has its looper, so the handler is never built on a null looper
        // here.
        this.taskRunner = new Handler(new LooperProvider().getLooper());
        this.config = config;
        this.client = client;
        this.logger = logger;
    }
}

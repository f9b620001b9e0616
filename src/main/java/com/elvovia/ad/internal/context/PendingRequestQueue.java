/*
 * Matches a session to the media item for its slot id once a media config is known, and does all
 * of its work on the main looper. A request is first posted to the main thread. If the current
 * config already has a matching item, the ready listener is called at once; otherwise the request
 * is queued with a deadline. Each cache update stores the new config and retries every queued
 * request. A sweep that repeats every second fails requests past their deadline with a timeout
 * error.
 */
package com.elvovia.ad.internal.context;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdErrorCode;
import com.elvovia.ad.internal.cache.CacheUpdate;
import com.elvovia.ad.internal.cache.CacheUpdateListener;

import java.util.ArrayList;

public final class PendingRequestQueue implements CacheUpdateListener {

    public final com.elvovia.ad.internal.util.Clock clock;
    /**
     * Bound to the main looper; requestMediaConfig and onCacheUpdated both move onto this handler
     * before touching pendingRequests or mediaConfig.
     */
    public final Handler handler;

    public ArrayList<PendingRequest> pendingRequests;

    /**
     * Null until the first cache update arrives, so every request queues until then.
     */
    public com.elvovia.ad.internal.media_config.MediaConfig mediaConfig;

    public PendingRequestQueue(final com.elvovia.ad.internal.util.Clock clock) {
        this(clock, 0);
    }

    public PendingRequestQueue(final com.elvovia.ad.internal.util.Clock clock, final int ignored) {
        this.clock = clock;
        this.handler = new Handler(Looper.getMainLooper());
        this.pendingRequests = new ArrayList<>();
        this.mediaConfig = null;
    }

    public interface ErrorListener {
        void onError(AdError e);
    }

    public interface ReadyListener {
        void onResolved(ResolvedRequest req);
    }

    public void requestMediaConfig(
            final Session session,
            final ReadyListener readyListener,
            final long loadTimeoutMillis,
            final ErrorListener errorListener) {
        // Work is posted even when called on the main thread, so the listeners are never called
        // from inside this method.
        this.handler.post(
                () ->
                        this.resolveOrQueue(
                                session, readyListener, loadTimeoutMillis, errorListener));
    }

    private void resolveOrQueue(
            final Session session,
            final ReadyListener readyListener,
            final long loadTimeoutMillis,
            final ErrorListener errorListener) {
        final ResolvedRequest resolved = resolve(this.mediaConfig, session);
        if (resolved != null) {
            readyListener.onResolved(resolved);
        } else {
            // Only the change from empty to non-empty starts the sweep; later additions rely on
            // the sweep rescheduling itself.
            if (this.pendingRequests.isEmpty()) {
                this.handler.postDelayed(this::expirePending, 1_000);
            }
            this.pendingRequests.add(
                    new PendingRequest(
                            session,
                            readyListener,
                            System.currentTimeMillis() + loadTimeoutMillis,
                            errorListener));
        }
    }

    @Override
    public void onCacheUpdated(final CacheUpdate cache) {
        this.handler.post(() -> onMediaConfigLoaded(cache));
    }

    public void expirePending() {
        final var keepPending = new ArrayList<PendingRequest>();
        for (final var r : this.pendingRequests) {
            // Only requests strictly past their deadline fail. With sweeps 1000 ms apart, a
            // request due at T+5000 gets its error at the first sweep after that, up to about a
            // second late.
            if (r.deadline < System.currentTimeMillis()) {
                r.errorListener.onError(
                        new AdError(AdErrorCode.MEDIA_CONFIG_LOAD_TIMEOUT));
            } else {
                keepPending.add(r);
            }
        }
        // Building a new list instead of removing entries in place keeps the loop free of
        // concurrent modification.
        this.pendingRequests = keepPending;
        if (!this.pendingRequests.isEmpty()) {
            // The sweep keeps rescheduling itself while any request is waiting.
            this.handler.postDelayed(this::expirePending, 1_000);
        }
    }

    private void onMediaConfigLoaded(final CacheUpdate cache) {
        // The config is stored first, so requests that arrive later resolve at once against it.
        this.mediaConfig = cache.mediaConfig;
        final var remaining = new ArrayList<PendingRequest>();
        for (final var req : this.pendingRequests) {
            final var resolved = resolve(this.mediaConfig, req.session);
            if (resolved != null) {
                req.readyListener.onResolved(resolved);
            } else {
                // Unmatched requests keep their original deadlines and stay for the sweep to
                // expire.
                remaining.add(req);
            }
        }
        this.pendingRequests = remaining;
    }

    // Looks up the media item whose slot id matches the session's slot id.
    private static ResolvedRequest resolve(
            final com.elvovia.ad.internal.media_config.MediaConfig mediaConfig,
            final Session session) {
        // A null config gives null, which makes the caller queue the request.
        if (mediaConfig != null) {
            for (final com.elvovia.ad.internal.media_config.MediaItem mi : mediaConfig.mediaItems) {
                if (mi.slotId.equals(session.slotId)) {
                    return new ResolvedRequest(session, mediaConfig, mi);
                }
            }
        }
        return null;
    }

    /**
     * One waiting request; expirePending compares its deadline with System.currentTimeMillis.
     */
    public static final class PendingRequest {
        public final Session session;
        public final long deadline;
        public final ReadyListener readyListener;
        public final ErrorListener errorListener;

        public PendingRequest(
                final Session session,
                final ReadyListener readyListener,
                final long deadline,
                final ErrorListener errorListener) {
            this.session = session;
            this.deadline = deadline;
            this.readyListener = readyListener;
            this.errorListener = errorListener;
        }
    }
}

/*
 * Pairs a session with the media config and the media item whose slot id matches the session's
 * slot id, as produced by PendingRequestQueue.
 */
package com.elvovia.ad.internal.context;

public final class ResolvedRequest {
    public final Session session;
    public final com.elvovia.ad.internal.media_config.MediaConfig mediaConfig;
    public final com.elvovia.ad.internal.media_config.MediaItem mediaItem;

    public ResolvedRequest(
            final Session session,
            final com.elvovia.ad.internal.media_config.MediaConfig mediaConfig,
            final com.elvovia.ad.internal.media_config.MediaItem mediaItem) {
        this.session = session;
        this.mediaConfig = mediaConfig;
        this.mediaItem = mediaItem;
    }
}

/*
 * Holds everything one load works from: the session, the listener, the media config and item, the
 * ad entry list, a sound-state setting and a timestamp.
 */
package com.elvovia.ad.internal.context;

import java.util.ArrayList;
import java.util.List;

/** A snapshot of the load parameters. */
public final class LoadRequest {
    public final Session session;
    public final AdListener listener;
    public final com.elvovia.ad.internal.media_config.MediaConfig mediaConfig;
    public final com.elvovia.ad.internal.media_config.MediaItem mediaItem;
    /**
     * The ArrayList passed in is stored by reference and not copied, so edits made through the
     * original list are visible here.
     */
    public final List<com.elvovia.ad.internal.AdEntry> adList;
    /**
     * A sound-state setting, a different type from the SoundState kept by ContextBundle.
     */
    public final com.elvovia.ad.internal.soundstate.SoundStateSetting soundState;
    /**
     * A plain long supplied by the caller; this class does not read any clock itself.
     */
    public final long timestamp;

    public LoadRequest(
            final Session session,
            final AdListener listener,
            final com.elvovia.ad.internal.media_config.MediaConfig mediaConfig,
            final com.elvovia.ad.internal.media_config.MediaItem mediaItem,
            final ArrayList<com.elvovia.ad.internal.AdEntry> adList,
            final com.elvovia.ad.internal.soundstate.SoundStateSetting soundState,
            final long timestamp) {
        this.session = session;
        this.listener = listener;
        this.mediaConfig = mediaConfig;
        this.mediaItem = mediaItem;
        this.adList = adList;
        this.soundState = soundState;
        this.timestamp = timestamp;
    }
}

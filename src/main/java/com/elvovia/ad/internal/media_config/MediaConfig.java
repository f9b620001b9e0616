/*
 * Holds the playback settings for one media entry: its URL, beacons, bitrates, settings object,
 * per-slot items, and flags for muting, skipping, looping and showing the progress bar. Every
 * field is fixed by the constructor except muted, which can still be changed afterwards. The
 * constructor keeps the list references it is given.
 */
package com.elvovia.ad.internal.media_config;

import java.util.ArrayList;
import java.util.List;

public final class MediaConfig {
    // video/audio の URL
    public final String url;

    public final List<MediaBeacon> beacons;

    public final List<Integer> bitrates;

    public final MediaSettings settings;

    // スロットごとのメディア設定
    public final List<MediaItem> mediaItems;

    // ミュートが設定されているかどうか
    public boolean muted;

    // スキップ可能かどうか
    public final boolean skippable;

    // スキップ可能までの時刻(秒)
    public final int skipOffsetSec;

    // loop 再生するかどうか
    public final boolean looping;

    // プログレスバーを表示するかどうか
    public final boolean showProgressBar;

    // 動画の再生時間(ミリ秒)
    public final long durationMs;

    /**
     * The parameter order differs from the field order. Callers must match it closely, because
     * muted/skippable and looping/showProgressBar are adjacent booleans that still compile if
     * swapped.
     */
    public MediaConfig(
            String url,
            ArrayList<MediaBeacon> beacons,
            boolean muted,
            boolean skippable,
            int skipOffsetSec,
            long durationMs,
            boolean looping,
            boolean showProgressBar,
            List<Integer> bitrates,
            MediaSettings settings,
            List<MediaItem> mediaItems) {
        this.url = url;
        this.beacons = beacons;
        this.muted = muted;
        this.skippable = skippable;
        this.skipOffsetSec = skipOffsetSec;
        this.durationMs = durationMs;
        this.looping = looping;
        this.showProgressBar = showProgressBar;
        this.bitrates = bitrates;
        this.settings = settings;
        this.mediaItems = mediaItems;
    }
}

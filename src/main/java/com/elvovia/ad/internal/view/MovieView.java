/*
 * Keeps a movie ad's playback state and a horizontal progress bar measured in milliseconds. The
 * bar's maximum is the media config's duration, and the config decides whether the bar is shown.
 * Progress updates and seeks both set the bar to the given position. A playback result sets
 * COMPLETED when its error is null and ERROR otherwise.
 */
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elvovia.ad.AdController;
import com.elvovia.ad.internal.PlaybackResult;
import com.elvovia.ad.internal.media_config.MediaConfig;
import com.elvovia.ad.internal.movie.MoviePlayer;

/** Shows a movie ad's playback: its state and, when the media config asks, a progress bar. */
public final class MovieView extends FrameLayout implements MoviePlayer.Listener {
    public enum PlaybackState {
        PLAYING,
        PAUSED,
        COMPLETED,
        ERROR
    }

    public final AdController adController;
    public final ProgressBar progressBar;
    /**
     * Starts as PLAYING, and only onPlaybackResult changes it here.
     */
    public PlaybackState playbackState;

    public MovieView(
            final Context context, final AdController adController, final MediaConfig mediaConfig) {
        super(context);
        this.adController = adController;
        this.playbackState = PlaybackState.PLAYING;
        this.progressBar =
                new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The long duration is cast to int, so one bar unit is one millisecond: a 30000 ms movie
        // gives a maximum of 30000.
        this.progressBar.setMax((int) mediaConfig.durationMs);
        // GONE rather than INVISIBLE, so a hidden bar takes no room in the frame.
        this.progressBar.setVisibility(mediaConfig.showProgressBar ? View.VISIBLE : View.GONE);
        addView(this.progressBar);
    }

    public void updateProgress(final int positionMs) {
        this.progressBar.setProgress(positionMs);
    }

    public void onSeek(final int positionMs) {
        this.progressBar.setProgress(positionMs);
    }

    public void refresh() {
        // Only asks for a redraw; no field changes.
        invalidate();
    }

    public void onPlaybackResult(final PlaybackResult result) {
        this.playbackState = result.error == null ? PlaybackState.COMPLETED : PlaybackState.ERROR;
    }
}

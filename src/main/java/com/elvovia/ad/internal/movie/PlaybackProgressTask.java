/*
 * Reports the player's current position as playback progress to the ad controller's event
 * listener, together with the ad info. The controller is reached by casting the listener to
 * MovieView, so the listener must be a MovieView.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdController;
import com.elvovia.ad.internal.view.MovieView;

public final class PlaybackProgressTask implements Runnable {
    public final PartialCacheMoviePlayer movie;

    public PlaybackProgressTask(PartialCacheMoviePlayer movie) {
        this.movie = movie;
    }

    public void run() {
        MoviePlayer.Listener listener = this.movie.listener;
        int positionMs = this.movie.getCurrentPositionMs();
        AdController controller = ((MovieView) listener).adController;
        controller.eventListener.onPlaybackProgress(positionMs, controller.adInfo);
    }
}

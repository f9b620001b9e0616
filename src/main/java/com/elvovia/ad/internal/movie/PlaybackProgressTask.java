package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdController;
import com.elvovia.ad.internal.view.MovieView;

public final class PlaybackProgressTask implements Runnable {
    public final PartialCacheMoviePlayer movie;

    public PlaybackProgressTask(PartialCacheMoviePlayer movie) {
        this.movie = movie;
    }

    /**
     * Sends the current position and ad info to the event listener. The position is sampled when
     * the task runs.
     */
    public void run() {
        MoviePlayer.Listener c = this.movie.listener;
        int i = this.movie.getCurrentPositionMs();
        AdController controller = (AdController) ((MovieView) c).adController;
        controller.eventListener.onPlaybackProgress(i, controller.adInfo);
    }
}

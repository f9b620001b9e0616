/*
 * Passes the player's current position to updateProgress on its listener. The listener is cast to
 * MovieView, so it must be one.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.view.MovieView;

public final class ViewProgressTask implements Runnable {
    public final PartialCacheMoviePlayer movie;

    public ViewProgressTask(PartialCacheMoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public void run() {
        MoviePlayer.Listener listener = this.movie.listener;
        int positionMs = this.movie.getCurrentPositionMs();
        ((MovieView) listener).updateProgress(positionMs);
    }
}

/*
 * Reports the player's current position to its MovieView listener through onSeek. The position is
 * read at the moment the task runs, not when it is created.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.view.MovieView;

public final class ViewSeekTask implements Runnable {
    public ViewSeekTask(PartialCacheMoviePlayer movie) {
        this.movie = movie;
    }

    public final PartialCacheMoviePlayer movie;

    @Override
    public void run() {
        MoviePlayer.Listener listener = this.movie.listener;
        int positionMs = this.movie.getCurrentPositionMs();
        ((MovieView) listener).onSeek(positionMs);
    }
}

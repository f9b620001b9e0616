/*
 * Asks the player's listener, cast to MovieView, to refresh itself. No position is read and the
 * task holds no state beyond the player.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.view.MovieView;

public final class ViewRefreshTask implements Runnable {
    public final PartialCacheMoviePlayer movie;

    public ViewRefreshTask(PartialCacheMoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public void run() {
        ((MovieView) this.movie.listener).refresh();
    }
}

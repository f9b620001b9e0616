package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.PlaybackResult;
import com.elvovia.ad.internal.view.MovieView;

public final class ViewResultTask implements Runnable {
    public final PartialCacheMoviePlayer.ResultDispatcher source;

    public ViewResultTask(PartialCacheMoviePlayer.ResultDispatcher dispatcher) {
        this.source = dispatcher;
    }

    /**
     * Passes the dispatcher's stored result to the player's view, read when the task runs.
     */
    @Override
    public void run() {
        MoviePlayer.Listener c = this.source.movie.listener;
        this.source.movie.getCurrentPositionMs();
        PlaybackResult result = this.source.result;
        ((MovieView) c).onPlaybackResult(result);
    }
}

/*
 * Delivers the result held by a ResultDispatcher to the MovieView listener of that dispatcher's
 * player. The listener and the result are both read when the task runs, not when it is created.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.PlaybackResult;
import com.elvovia.ad.internal.view.MovieView;

public final class ViewResultTask implements Runnable {
    public final PartialCacheMoviePlayer.ResultDispatcher dispatcher;

    public ViewResultTask(PartialCacheMoviePlayer.ResultDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        MoviePlayer.Listener listener = this.dispatcher.movie.listener;
        PlaybackResult result = this.dispatcher.result;
        ((MovieView) listener).onPlaybackResult(result);
    }
}

/*
 * Moves a paused MovieView back to playing, reports the resume at the current position to the
 * controller's event listener, and publishes a new layout state. If the view is not in PAUSED,
 * nothing happens, so repeated runs report the resume only once.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdController;
import com.elvovia.ad.internal.layouter.LayoutState;
import com.elvovia.ad.internal.layouter.LayoutStateHolder;
import com.elvovia.ad.internal.view.MovieView;

public final class ResumePlaybackTask implements Runnable {
    public final PartialCacheMoviePlayer movie;

    public ResumePlaybackTask(PartialCacheMoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public void run() {
        MoviePlayer.Listener listener = this.movie.listener;
        int positionMs = this.movie.getCurrentPositionMs();
        MovieView view = (MovieView) listener;
        if (view.playbackState == MovieView.PlaybackState.PAUSED) {
            view.playbackState = MovieView.PlaybackState.PLAYING;
            AdController controller = view.adController;
            controller.eventListener.onResume(positionMs, controller.adInfo);
            LayoutStateHolder holder = controller.layoutStateHolder;
            LayoutState current = holder.state;
            // The new layout state keeps muted and expanded from the current state, records the
            // current position, and passes false and true for the other two flags.
            holder.update(LayoutState.create(positionMs, current.muted, false, current.expanded, true));
        }
    }
}

/*
 * On run, rearms each beacon that is not yet fired, is of kind 1 and is active, then reports a
 * replay at the player's current position. The ad controller is reached by casting the player's
 * listener to MovieView, so the listener must be one.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdController;
import com.elvovia.ad.internal.ad.beacon.BeaconConfig;
import com.elvovia.ad.internal.beacon.Beacon;
import com.elvovia.ad.internal.view.MovieView;

public final class BeaconUpdateTask implements Runnable {
    public final PartialCacheMoviePlayer movie;

    public BeaconUpdateTask(PartialCacheMoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public void run() {
        MoviePlayer.Listener listener = this.movie.listener;
        // The position is read before the beacon loop, so onReplay receives the position as it was
        // when the task started.
        int positionMs = this.movie.getCurrentPositionMs();
        AdController controller = ((MovieView) listener).adController;
        // 未発火で種別 1 の有効なビーコンを無効に戻す
        for (Beacon beacon : controller.beaconTracker.beacons) {
            if (!beacon.fired) {
                BeaconConfig config = beacon.config;
                // Fired beacons, beacons of any other kind, and beacons that are already inactive
                // are left unchanged.
                if (config.kind != 1 || !beacon.active) {
                    continue;
                }
                // Only counting mode 2 also resets its accumulated elapsed time to zero. Beacons
                // in other modes keep their elapsed value while becoming inactive.
                if (config.countingMode == 2) {
                    beacon.elapsedMs = 0L;
                }
                beacon.active = false;
            }
        }
        controller.eventListener.onReplay(positionMs, controller.adInfo);
    }
}

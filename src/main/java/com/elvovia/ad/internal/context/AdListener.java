/*
 * Declares progress, resume and replay callbacks, each given a position in ms and the ad.
 */
package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.ad.Ad;

public interface AdListener {
    void onPlaybackProgress(int positionMs, Ad ad);

    void onResume(int positionMs, Ad ad);

    void onReplay(int positionMs, Ad ad);
}

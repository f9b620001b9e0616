/*
 * Checks that ContextProvider's snapshot carries the store's TrackingData instance and a sound
 * flag. The flag is read from the music-stream volume on each snapshot call, so a volume change
 * shows up in the next snapshot.
 */
package com.elvovia.ad;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;

import com.elvovia.ad.internal.context.ContextProvider;
import com.elvovia.ad.internal.system.SystemInfo;
import com.elvovia.ad.internal.tracking_data.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ContextProviderTest {
    @Test
    public void snapshotHasTheTrackingDataAndWhetherSoundIsOn() {
        final Context context = RuntimeEnvironment.getApplication();
        final var audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final var data = new TrackingData();
        final var provider = new ContextProvider(new TrackingDataStore(data),
                new SystemInfo(context), new TrackingDataSource());
        // Volume 3 is above zero, so sound counts as on. Setting the volume to 0 turns it off, and
        // a fresh snapshot sees the change.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // assertSame demands the very instance the store was given, not an equal copy.
        assertSame(data, provider.snapshot().trackingData);
        assertTrue(provider.snapshot().soundEnabled);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        assertFalse(provider.snapshot().soundEnabled);
    }
}

package com.elvovia.ad.internal.system;

import android.content.Context;
import android.media.AudioManager;

public final class SystemInfo {
    public final Context context;

    public SystemInfo(final Context context) {
        this.context = context;
    }

    // Sound is on while the music stream's volume is above zero.
    public boolean isSoundEnabled() {
        final AudioManager audio = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    }
}

/*
 * Groups bundle entries, a sound state, a count and a timestamp. The entry list is kept as the
 * reference passed in, so later changes the caller makes to it show through.
 */
package com.elvovia.ad.internal.context;

import java.util.ArrayList;
import java.util.List;

public final class ContextBundle {
    public final List<com.elvovia.ad.internal.BundleEntry> entries;
    public final com.elvovia.ad.internal.soundstate.SoundState soundState;
    public final int count;
    public final long timestamp;

    public ContextBundle(
            final ArrayList<com.elvovia.ad.internal.BundleEntry> entries,
            final com.elvovia.ad.internal.soundstate.SoundState soundState,
            final int count,
            final long timestamp) {
        this.entries = entries;
        this.soundState = soundState;
        this.count = count;
        this.timestamp = timestamp;
    }
}

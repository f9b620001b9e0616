/*
 * Holds an immutable view layout: a position in ms plus mute, completed, expanded and playing
 * flags. The constructor is private, so create is the only way to build one. A change means
 * building a new state and handing it to LayoutStateHolder.update.
 */
package com.elvovia.ad.internal.layouter;

public final class LayoutState {
    public final int positionMs;
    public final boolean muted;
    public final boolean completed;
    public final boolean expanded;
    public final boolean playing;

    private LayoutState(
            final int positionMs,
            final boolean muted,
            final boolean completed,
            final boolean expanded,
            final boolean playing) {
        this.positionMs = positionMs;
        this.muted = muted;
        this.completed = completed;
        this.expanded = expanded;
        this.playing = playing;
    }

    public static LayoutState create(
            final int positionMs,
            final boolean muted,
            final boolean completed,
            final boolean expanded,
            final boolean playing) {
        return new LayoutState(positionMs, muted, completed, expanded, playing);
    }
}

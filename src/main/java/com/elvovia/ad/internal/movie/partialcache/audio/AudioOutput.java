package com.elvovia.ad.internal.movie.partialcache.audio;

/** Stand-in for the device's audio output: whether the movie has sound to play. */
public final class AudioOutput {
    public boolean hasAudio;
}

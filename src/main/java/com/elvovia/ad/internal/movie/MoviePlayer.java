/*
 * Declares an empty player interface with a nested, empty Listener interface, the type of
 * PartialCacheMoviePlayer's listener.
 */
package com.elvovia.ad.internal.movie;

public interface MoviePlayer {
    interface Listener {}
}

/*
 * Lists the kinds of movie player, plus a NOT_MOVIE value.
 */
package com.elvovia.ad.internal.beacon;

public enum MoviePlayerType {
    NOT_MOVIE,
    LEGACY_PARTIAL_CACHE_PLAYER,
    LEGACY_FULL_CACHE_PLAYER,
    STREAMING_PLAYER
}

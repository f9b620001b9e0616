/*
 * Pairs an error code with an optional message; the one-argument constructor leaves the message
 * null.
 */
package com.elvovia.ad.internal;

public final class AdError {
    public final AdErrorCode code;
    public final String message;

    public AdError(final AdErrorCode code) {
        this(code, null);
    }

    public AdError(final AdErrorCode code, final String message) {
        this.code = code;
        this.message = message;
    }
}

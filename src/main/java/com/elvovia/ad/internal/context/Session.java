/*
 * Holds a session id and the ad slot id the session belongs to.
 */
package com.elvovia.ad.internal.context;

public final class Session {
    public final String sessionId;
    public final String slotId;

    public Session(final String sessionId, final String slotId) {
        this.sessionId = sessionId;
        this.slotId = slotId;
    }
}

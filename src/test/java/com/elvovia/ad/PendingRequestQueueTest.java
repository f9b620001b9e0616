/*
 * Checks PendingRequestQueue. A request resolves at once when the cached config holds its slot,
 * and otherwise waits for a cache update that holds it. A request still waiting when its timeout
 * passes gets one timeout error and is dropped. Results and errors arrive through callbacks run on
 * the main looper, so each step idles that looper before checking.
 */
package com.elvovia.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvovia.ad.internal.*;
import com.elvovia.ad.internal.cache.CacheUpdate;
import com.elvovia.ad.internal.context.*;
import com.elvovia.ad.internal.util.Clock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PendingRequestQueueTest {
    private final PendingRequestQueue queue = new PendingRequestQueue(new Clock());
    private final List<ResolvedRequest> resolved = new ArrayList<>();
    private final List<AdError> errors = new ArrayList<>();

    private void request(final String slotId, final long timeoutMillis) {
        final var session = new Session("s", slotId);
        queue.requestMediaConfig(session, resolved::add, timeoutMillis, errors::add);
        // Callbacks are posted to the main looper, so nothing is recorded until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resolvesAtOnceOrAfterTheUpdateThatHoldsTheSlot() {
        queue.onCacheUpdated(new CacheUpdate(Fixtures.mediaConfig("slot")));
        request("slot", 10_000);
        assertEquals("slot", resolved.get(0).mediaItem.slotId);
        // The cached config has no "other" item, so this request waits and nothing new resolves.
        request("other", 10_000);
        assertEquals(1, resolved.size());
        final var update = Fixtures.mediaConfig("slot", "other");
        // An update holding both slots resolves the waiting request with that exact config and its
        // "other" item.
        queue.onCacheUpdated(new CacheUpdate(update));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(update, resolved.get(1).mediaConfig);
        assertEquals("other", resolved.get(1).mediaItem.slotId);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void requestStillWaitingAfterItsTimeoutFailsAndIsDropped() throws Exception {
        // A zero timeout makes the request expire at the first check after any wall-clock time has
        // passed.
        request("slot", 0);
        // The deadline is on the wall clock, the expiry check on the looper's.
        Thread.sleep(5);
        // Advancing the looper clock runs the expiry check, which reports the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AdErrorCode.MEDIA_CONFIG_LOAD_TIMEOUT, errors.get(0).code);
        // The expired request was dropped, so a later update with its slot resolves nothing and
        // adds no second error.
        queue.onCacheUpdated(new CacheUpdate(Fixtures.mediaConfig("slot")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(resolved.isEmpty());
        assertEquals(1, errors.size());
    }
}

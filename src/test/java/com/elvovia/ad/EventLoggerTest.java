/*
 * Checks that EventLogger sends messages and errors to the local report server through an
 * ErrorReporter, and only when an output is set and enabled. Each test logs one message and one
 * error, drains the reporter's looper, and then inspects the form-encoded bodies the server kept.
 */
package com.elvovia.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.elvovia.ad.internal.ErrorReporter;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.logger.EventLogger;
import com.elvovia.ad.stubs.StubServer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {
    @Rule public final TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(tmp.getRoot());
    }

    @After
    public void tearDown() {
        server.close();
    }

    private EventLogger logger(final boolean enabled) {
        final var logger = new EventLogger();
        final var config = new FiveAdConfig("app-1", server.url("report"));
        // The enabled flag decides whether this reporter posts at all.
        logger.setOutput(new ErrorReporter(enabled, config, new HttpClient(), null));
        return logger;
    }

    /**
     * Logs one message and one error, then drains the reporter's task looper, where the posts are
     * made. A logger without an output has no looper to drain.
     */
    private static void send(final EventLogger logger) {
        logger.logMessage("m");
        logger.logError(new IllegalStateException("broken"));
        if (logger.output != null) {
            shadowOf(logger.output.taskRunner.getLooper()).idle();
        }
    }

    @Test
    public void enabledReporterPostsMessagesAndErrors() {
        send(logger(true));
        assertEquals(2, server.posts.size());
        // A message post holds only the app id and the message text as form fields.
        assertEquals("app_id=app-1&wa=m", server.posts.get(0));
        final String error = server.posts.get(1);
        // The err field is the exception's text with ": " encoded as %3A+. The st field starts
        // with the same line, followed by an encoded newline, a tab and the first "at" frame.
        assertTrue(error.contains("err=java.lang.IllegalStateException%3A+broken"));
        assertTrue(error.contains("st=java.lang.IllegalStateException%3A+broken%0A%09at+"));
    }

    @Test
    public void nothingIsSentWithoutOutputOrWhileDisabled() {
        // Neither a logger without output nor one with a disabled reporter may post anything.
        send(new EventLogger());
        send(logger(false));
        assertTrue(server.posts.isEmpty());
    }
}

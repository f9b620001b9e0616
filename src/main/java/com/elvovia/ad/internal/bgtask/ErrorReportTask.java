/*
 * Builds a form-encoded body from the config and the labels, then hands it to HttpClient.post when
 * run. The task keeps nothing but its constructor arguments, so each report needs its own instance
 * posted once.
 */
package com.elvovia.ad.internal.bgtask;

import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.logger.EventLogger;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** POSTs one error report, its labels and the app id, to the error-report URL. */
public final class ErrorReportTask implements Runnable {
    public final Map<String, String> labels;
    public final FiveAdConfig config;
    public final HttpClient client;
    public final EventLogger logger;

    public ErrorReportTask(
            final Map<String, String> labels,
            final FiveAdConfig config,
            final HttpClient client,
            final EventLogger logger) {
        this.labels = labels;
        this.config = config;
        this.client = client;
        this.logger = logger;
    }

    @Override
    public void run() {
        // app_id always comes first, so each label is appended with a leading ampersand. For
        // example, app id "x" with labels {code=E1} gives "app_id=x&code=E1". Labels follow the
        // map's iteration order.
        final StringBuilder body = new StringBuilder("app_id=" + encode(this.config.appId));
        this.labels.forEach((k, v) -> body.append('&').append(encode(k)).append('=').append(encode(v)));
        try {
            // Sending and the status check both happen inside post, so a non-2xx answer lands in
            // the catch below just like a network failure.
            this.client.post(this.config.errorReportUrl, body.toString());
        } catch (final IOException e) {
            // A report that fails is dropped; reporting it again could loop.
        }
    }

    /**
     * Encodes as UTF-8 form data, so spaces become plus signs and a literal & or = is
     * percent-escaped and can't split a field. A null app id, key or value throws
     * NullPointerException.
     */
    private static String encode(final String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}

/*
 * Opens a new HttpURLConnection per call. get returns the whole response body, and post sends a
 * UTF-8 string body and then reads the answer. Both go through read, which applies the status
 * check before any body is read.
 */
package com.elvovia.ad.internal.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** GET and POST over HTTP; an answer outside 2xx throws. */
public final class HttpClient {

    public byte[] get(final String url) throws IOException {
        // The cast requires an http or https URL; any other scheme yields a connection of another
        // type and throws ClassCastException.
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    public void post(final String url, final String body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // setDoOutput must be set before getOutputStream, which otherwise throws.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response makes post throw on a non-2xx status just as get does; the body
        // read is discarded.
        read(connection);
    }

    private static byte[] read(final HttpURLConnection connection) throws IOException {
        final int status = connection.getResponseCode();
        // For example, 200 and 204 pass, while 404 or 500 throw with the status and URL in the
        // message.
        if (status < 200 || status >= 300) {
            throw new IOException("HTTP " + status + " from " + connection.getURL());
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}

package com.elvovia.ad.stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad file server and the error-report server, on loopback at a free port: GET
 * serves the files of a folder (404 where there is none), POST keeps and prints each body.
 */
public final class StubServer implements AutoCloseable {
    public final List<String> posts = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public StubServer(final File folder) throws IOException {
        final var address = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        this.server = HttpServer.create(address, 0);
        this.server.createContext("/", exchange -> handle(exchange, folder));
        this.server.start();
    }

    public String url(final String path) {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/" + path;
    }

    private void handle(final HttpExchange exchange, final File folder) throws IOException {
        byte[] answer = new byte[0];
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            final var body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            System.out.println("stub server: POST " + body);
            this.posts.add(body);
        } else {
            final File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                answer = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
            }
        }
        // Any method other than POST is answered like GET, and a length of -1 tells HttpServer to
        // send headers only, so a 404, a POST reply and an empty file all carry no body.
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    @Override
    public void close() {
        this.server.stop(0);
    }
}

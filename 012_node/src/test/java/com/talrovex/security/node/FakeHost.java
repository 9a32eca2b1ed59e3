package com.talrovex.security.node;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;

/**
 * A peer stood up for the node tests (the security bus, the gateway's token storage): answers
 * each path with what the given function makes of it, and can register itself in the Consul
 * stand-in.
 */
class FakeHost {

    private final HttpServer server;

    FakeHost(Function<String, String> answers) throws IOException {
        // Port 0 lets the operating system pick a free port; port() reads it back afterwards.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path is passed on, so the query string, method and body never change the
            // answer.
            byte[] bytes = answers.apply(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    FakeHost registerAs(String serviceName) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8500/v1/agent/service/register").openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        String body = "{\"ID\":\"" + serviceName + "\",\"Name\":\"" + serviceName + "\",\"Address\":\"127.0.0.1\",\"Port\":" + port() + "}";
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 aborts, so a test never runs against a peer that could not be
        // found.
        if (connection.getResponseCode() != 200) {
            throw new IOException("Consul stand-in refused the registration");
        }
        return this;
    }

    static Function<String, String> paths(Map<String, String> answers) {
        // A path with no entry answers the JSON literal null instead of failing.
        return path -> answers.getOrDefault(path, "null");
    }
}

/*
 * Serves a security node over HTTP on a free local port for the bus tests. One handler takes every
 * path. It records the path and body in calls, answers load-permission by the url prefix, answers
 * load-user-ui-component with one fixed component, and answers any other path with an empty JSON
 * object. Tests read calls after the bus has spoken to the node, and must call stop when done.
 */
package com.talrovex.security.bus;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A security node stood up for the bus tests: grants urls under /allowed, answers one ui component
 * and records every call it gets.
 */
class FakeNode {

    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Written on the server's thread and read on the test thread, hence a copy-on-write list. Each
     * entry is the path, a space and the raw body.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    FakeNode() throws IOException {
        // Port 0 lets the system pick a free port, which port() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            calls.add(exchange.getRequestURI().getPath() + " " + body);
            // Every request must carry a JSON object body; an empty or non-object body makes this
            // parse fail before any answer is sent.
            Map<?, ?> request = JSON.readValue(body, Map.class);
            Map<String, Object> answer = new HashMap<>();
            switch (exchange.getRequestURI().getPath()) {
                case "/security/load-permission":
                    // A url such as /allowed/1 passes with expression dept_id=1 and message ok;
                    // /secret is denied with a null expression.
                    boolean pass = String.valueOf(request.get("url")).startsWith("/allowed");
                    answer.put("pass", pass);
                    answer.put("expression", pass ? "dept_id=1" : null);
                    answer.put("message", pass ? "ok" : "denied");
                    break;
                case "/security/load-user-ui-component":
                    Map<String, Object> component = new HashMap<>();
                    component.put("id", 7);
                    component.put("tag", "orders");
                    answer.put("success", true);
                    answer.put("uiComponentSize", 1);
                    answer.put("userUiComponents", Collections.singletonList(component));
                    answer.put("message", "ok");
                    break;
                // Other paths, such as the roles acquirer, get {} with status 200.
                default:
                    break;
            }
            byte[] bytes = JSON.writeValueAsBytes(answer);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the exact byte count of the answer written below.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Keeps reading until read returns -1 (or 0), gathering the whole body.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }
}

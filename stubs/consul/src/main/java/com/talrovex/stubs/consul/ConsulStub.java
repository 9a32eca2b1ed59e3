/*
 * Keeps registrations in memory and answers as a Consul agent would, with fewer guarantees. Health
 * queries report each matching instance as passing whatever its checks say, while real Consul
 * gives each check's own status.
 */
package com.talrovex.stubs.consul;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for a Consul agent, for machines that have none. It keeps service registrations in
 * memory and answers the calls that Spring Cloud Consul discovery, Ribbon and the message bus
 * make: register, deregister, health of a service (every instance passing), the catalog of
 * services and the leader. Port from the first argument, 8500 by default; it listens on 127.0.0.1.
 */
public class ConsulStub {

    private static final ObjectMapper JSON = new ObjectMapper();

    /** Registrations by service instance id, each the body the client sent. */
    private final Map<String, Map<String, Object>> services = new ConcurrentHashMap<>();

    private final AtomicLong index = new AtomicLong(1);

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8500;
        new ConsulStub().start(port);
    }

    void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("Consul stand-in listening on 127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if ("PUT".equals(method) && path.equals("/v1/agent/service/register")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> service = JSON.readValue(exchange.getRequestBody(), Map.class);
                String id = service.get("ID") != null ? service.get("ID").toString() : String.valueOf(service.get("Name"));
                services.put(id, service);
                index.incrementAndGet();
                reply(exchange, 200, "");
            } else if ("PUT".equals(method) && path.startsWith("/v1/agent/service/deregister/")) {
                services.remove(path.substring("/v1/agent/service/deregister/".length()));
                index.incrementAndGet();
                reply(exchange, 200, "");
            } else if ("PUT".equals(method) && path.startsWith("/v1/agent/check/")) {
                // Check updates are accepted and dropped, whereas Consul records a TTL pass or
                // fail on the check.
                reply(exchange, 200, "");
            } else if ("GET".equals(method) && path.startsWith("/v1/health/service/")) {
                String name = path.substring("/v1/health/service/".length());
                // Only the tag parameter is read; passing, index and wait are ignored. A query
                // therefore never blocks and returns at once, unlike a Consul blocking query with
                // an index.
                reply(exchange, 200, JSON.writeValueAsString(health(name, query(exchange).get("tag"))));
            } else if ("GET".equals(method) && path.equals("/v1/catalog/services")) {
                reply(exchange, 200, JSON.writeValueAsString(catalog()));
            } else if ("GET".equals(method) && path.equals("/v1/status/leader")) {
                // Always names the same leader address, while a real agent reports its current
                // Raft leader.
                reply(exchange, 200, "\"127.0.0.1:8300\"");
            } else {
                System.err.println("Consul stand-in: no answer for " + method + " " + path);
                reply(exchange, 404, "");
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, String.valueOf(e.getMessage()));
        }
    }

    private List<Map<String, Object>> health(String name, String tag) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : services.entrySet()) {
            Map<String, Object> registration = entry.getValue();
            List<?> tags = registration.get("Tags") instanceof List ? (List<?>) registration.get("Tags") : Collections.emptyList();
            if (!name.equals(registration.get("Name")) || (tag != null && !tags.contains(tag))) {
                continue;
            }
            String address = registration.get("Address") != null ? registration.get("Address").toString() : "127.0.0.1";
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("Node", "stand-in");
            node.put("Address", "127.0.0.1");
            node.put("Datacenter", "dc1");
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("ID", entry.getKey());
            service.put("Service", name);
            service.put("Tags", tags);
            service.put("Address", address);
            service.put("Meta", registration.get("Meta") != null ? registration.get("Meta") : Collections.emptyMap());
            service.put("Port", registration.get("Port"));
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("Node", "stand-in");
            check.put("CheckID", "service:" + entry.getKey());
            check.put("Name", "Service '" + name + "' check");
            check.put("Status", "passing");
            check.put("ServiceID", entry.getKey());
            check.put("ServiceName", name);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Node", node);
            item.put("Service", service);
            item.put("Checks", Collections.singletonList(check));
            result.add(item);
        }
        return result;
    }

    private Map<String, List<Object>> catalog() {
        Map<String, List<Object>> result = new TreeMap<>();
        result.put("consul", new ArrayList<>());
        for (Map<String, Object> registration : services.values()) {
            List<Object> tags = result.computeIfAbsent(String.valueOf(registration.get("Name")), k -> new ArrayList<>());
            if (registration.get("Tags") instanceof List) {
                for (Object tag : (List<?>) registration.get("Tags")) {
                    if (!tags.contains(tag)) {
                        tags.add(tag);
                    }
                }
            }
        }
        return result;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    result.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return result;
    }

    private void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Consul-Index", String.valueOf(index.get()));
        exchange.getResponseHeaders().set("X-Consul-Knownleader", "true");
        exchange.getResponseHeaders().set("X-Consul-Lastcontact", "0");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

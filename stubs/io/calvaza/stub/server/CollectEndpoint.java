/*
 * Stand-in for the analytics server's collect endpoint (POST /rest/collect, text/plain): keeps every CSV
 * line it receives, in order, as the real server stores them, and answers 200. Part of ContentServer.
 */
package io.calvaza.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CollectEndpoint implements HttpHandler {

    public static final String PATH = "/rest/collect";

    /** The lines received so far. */
    public final List<String> lines = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "POST");
                ContentServer.sendText(exchange, 405, "method not allowed: " + exchange.getRequestMethod());
                return;
            }
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            for (String line : body.split("\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
            ContentServer.sendText(exchange, 200, "ok");
        } finally {
            exchange.close();
        }
    }
}

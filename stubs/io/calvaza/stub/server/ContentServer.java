/*
 * Stand-in for the content server that the app's manifest names (service.urlbase): a small HTTP server
 * on this machine that serves the files of one folder, as the real server serves the tour database
 * (toursql.sqlite), assets.json, settings.json, the settings' assets and the tours' media. A newer file
 * put in that folder is what an update brings. It answers GET and HEAD with the status, length and type
 * of the file, and 404 for what it lacks. The app update's metadata and package are files of the
 * folder too (update/metadata.json, update/guide-2.0.apk). Later parts (collections API, analytics
 * upload) join the dispatch in handle().
 *
 * Run:   java io.calvaza.stub.server.ContentServer [port] [folder]   (8642 and stubs/server-content)
 * Tests: ContentServer server = ContentServer.start(0, folder); ... server.baseUrl() ...; server.stop();
 */
package io.calvaza.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContentServer {

    public static final String HOST = "127.0.0.1";
    public static final int DEFAULT_PORT = 8642;
    public static final String DEFAULT_FOLDER = "stubs/server-content";

    /** Content-Type by file extension; anything else is served as application/octet-stream. */
    public static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("json", "application/json; charset=utf-8");
        TYPES.put("sqlite", "application/vnd.sqlite3");
        TYPES.put("mbtiles", "application/vnd.mbtiles");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("kml", "application/vnd.google-earth.kml+xml");
        TYPES.put("zip", "application/zip");
        TYPES.put("html", "text/html; charset=utf-8");
        TYPES.put("js", "application/javascript; charset=utf-8");
        TYPES.put("apk", "application/vnd.android.package-archive");
    }

    public final File root;
    public final HttpServer server;
    public final ExecutorService executor;
    /** The visitor service (collections, sign-in, token refresh) under /api/. */
    public final CollectionsApi collections = new CollectionsApi();
    /** The analytics upload: POST /rest/collect keeps the CSV lines it receives. */
    public final CollectEndpoint collect = new CollectEndpoint();

    public ContentServer(HttpServer server, ExecutorService executor, File root) {
        this.server = server;
        this.executor = executor;
        this.root = root;
    }

    /**
     * Starts a server on 127.0.0.1:port (0 = any free port) serving the files under root.
     */
    public static ContentServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        final ContentServer contentServer = new ContentServer(server, executor, root);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                contentServer.handle(exchange);
            }
        });
        server.createContext(CollectEndpoint.PATH, contentServer.collect);
        server.setExecutor(executor);
        server.start();
        return contentServer;
    }

    /** The port the server is bound to (the free one picked when started with 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to put in a manifest's service.urlbase, e.g. "http://127.0.0.1:8642/". */
    public String baseUrl() {
        return "http://" + HOST + ":" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** One request: the dispatch that later routes join; everything else is a file of the folder. */
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                collections.handle(exchange, path.substring("/api/".length()));
                return;
            }
            serveFile(exchange, exchange.getRequestMethod(), path);
        } finally {
            exchange.close();
        }
    }

    public void serveFile(HttpExchange exchange, String method, String path) throws IOException {
        boolean head = "HEAD".equals(method);
        if (!head && !"GET".equals(method)) {
            exchange.getResponseHeaders().set("Allow", "GET, HEAD");
            sendText(exchange, 405, "method not allowed: " + method);
            return;
        }
        File file = resolve(path);
        if (file == null || !file.isFile()) {
            sendText(exchange, 404, "not found: " + path);
            return;
        }
        long length = file.length();
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        if (head) {
            // No body: the length of the file the GET would send is given as a header.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        // A length of 0 would mean "chunked" to HttpServer; -1 means an empty body.
        exchange.sendResponseHeaders(200, length == 0 ? -1 : length);
        if (length > 0) {
            try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
                in.transferTo(out);
            }
        }
    }

    /**
     * Maps a request path to a file under root. Empty segments are skipped, so the "//" that the app's
     * URL joining can produce reaches the same file; a ".." segment is refused (null).
     */
    public File resolve(String path) {
        File file = root;
        for (String segment : path.split("/")) {
            if (segment.isEmpty() || segment.equals(".")) {
                continue;
            }
            if (segment.equals("..")) {
                return null;
            }
            file = new File(file, segment);
        }
        return file;
    }

    public static String contentType(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "application/octet-stream" : type;
    }

    public static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = (text + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java io.calvaza.stub.server.ContentServer [port] [folder]; runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File root = new File(args.length > 1 ? args[1] : DEFAULT_FOLDER);
        if (!root.isDirectory()) {
            System.err.println("not a folder: " + root.getAbsolutePath());
            System.exit(2);
        }
        ContentServer server = start(port, root);
        System.out.println("content server stand-in: serving " + root.getAbsolutePath() + " at " + server.baseUrl());
    }
}

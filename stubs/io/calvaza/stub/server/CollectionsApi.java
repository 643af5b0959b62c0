/*
 * Stand-in for the visitor service that the app's SyncHub talks to (app.network.api.CollectionApi) and
 * for its sign-in page, served by ContentServer under /api/ (the app's continuum_api_url setting).
 * A plain sign-in: the page's form takes any user name with a non-empty password, and the answer page
 * hands the tokens to the app through the page bridge (JsNativeInterface.communicate("event.onEnd")).
 * As a real server would, it keeps each account's collections, their objects (bookmarked POIs) and
 * contributions (media) in memory, answers 401 to a missing, unknown or expired access token, and
 * swaps a refresh token for a new token pair. Every API request is printed with its status.
 *
 * Routes: GET/POST login; PUT token/refresh; GET, PUT visitor/collection; DELETE visitor/collection/{id},
 * .../{id}/wzobject/{objectId}, .../{id}/contribution/{contributionId}; POST multipart
 * visitor/collection/{id}/contribution/media; GET media/{contributionId}.
 */
package io.calvaza.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CollectionsApi {

    /** Collections by account (user name); each collection is the JSON object the API returns. */
    public final Map<String, Map<String, Map<String, Object>>> accounts = new LinkedHashMap<>();
    /** Access and refresh tokens to their account. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** Uploaded media by contribution id: its type and bytes. */
    public final Map<String, Object[]> media = new LinkedHashMap<>();
    /** "METHOD path status" of each API request, in order. */
    public final List<String> requests = new ArrayList<>();
    public int lastId;

    /** Signs the user in: a new access and refresh token for the account, {token, refreshToken}. */
    public synchronized Map<String, Object> signIn(String user) {
        accounts.computeIfAbsent(user, u -> new LinkedHashMap<>());
        Map<String, Object> pair = new LinkedHashMap<>();
        pair.put("token", "t-" + UUID.randomUUID());
        pair.put("refreshToken", "r-" + UUID.randomUUID());
        tokens.put((String) pair.get("token"), user);
        refreshTokens.put((String) pair.get("refreshToken"), user);
        return pair;
    }

    /** The access token ends its life (it then gets 401); its refresh token still works. */
    public synchronized void expire(String token) {
        tokens.remove(token);
    }

    /** Creates a collection in the account, as the PUT of a new collection does. */
    public synchronized Map<String, Object> addCollection(String user, String title, String description, String tag, Long creationDate) {
        Map<String, Object> collection = new LinkedHashMap<>();
        collection.put("id", "c" + (++lastId));
        collection.put("title", title);
        collection.put("description", description);
        collection.put("tag", tag);
        collection.put("creationDate", creationDate);
        collection.put("objects", new ArrayList<>());
        collection.put("contributions", new ArrayList<>());
        accounts.computeIfAbsent(user, u -> new LinkedHashMap<>()).put((String) collection.get("id"), collection);
        return collection;
    }

    /** Adds an object (a POI by its node id) to a collection unless it holds it already. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> addObject(Map<String, Object> collection, String nodeId, Long creationDate) {
        List<Map<String, Object>> objects = (List<Map<String, Object>>) collection.get("objects");
        for (Map<String, Object> object : objects) {
            if (nodeId.equals(object.get("nodeId"))) return object;
        }
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("id", "o" + (++lastId));
        object.put("nodeId", nodeId);
        object.put("creationDate", creationDate);
        objects.add(object);
        return object;
    }

    /** The node ids of the account's objects, collection by collection: {collection id: [node ids]}. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, List<String>> nodeIds(String user) {
        Map<String, List<String>> ids = new LinkedHashMap<>();
        for (Map<String, Object> collection : accounts.getOrDefault(user, new LinkedHashMap<>()).values()) {
            List<String> nodes = new ArrayList<>();
            for (Map<String, Object> object : (List<Map<String, Object>>) collection.get("objects")) nodes.add((String) object.get("nodeId"));
            ids.put((String) collection.get("id"), nodes);
        }
        return ids;
    }

    /** One request under /api/; path is the part after it. */
    public void handle(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status;
        synchronized (this) {
            try {
                status = answer(exchange, method, path, body);
            } catch (RuntimeException malformed) {
                // A request the service cannot read, as a real server answers it.
                status = sendJson(exchange, 500, Map.of("error", String.valueOf(malformed)));
            }
            requests.add(method + " " + path + " " + status);
        }
        System.out.println("collections stand-in: " + method + " " + path + " -> " + status);
    }

    @SuppressWarnings("unchecked")
    public int answer(HttpExchange exchange, String method, String path, byte[] body) throws IOException {
        String[] parts = path.split("/");
        if (path.equals("login")) {
            if (method.equals("GET")) return send(exchange, 200, "text/html; charset=utf-8", page(""));
            Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
            String user = form.getOrDefault("user", "");
            if (user.isEmpty() || form.getOrDefault("password", "").isEmpty()) {
                return send(exchange, 401, "text/html; charset=utf-8", page("<p>User name and password, please.</p>"));
            }
            String tokens = Json.write(signIn(user));
            return send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head>"
                    + "<body><p>Signed in.</p><script>window.JsNativeInterface.communicate(\"event.onEnd\", " + Json.write(tokens)
                    + ");</script></body></html>");
        }
        if (path.equals("token/refresh") && method.equals("PUT")) {
            Object refresh = ((Map<String, Object>) Json.parse(new String(body, StandardCharsets.UTF_8))).get("refreshToken");
            String user = refreshTokens.remove(refresh);
            if (user == null) return sendJson(exchange, 400, Map.of("error", "invalid_grant"));
            return sendJson(exchange, 200, signIn(user));
        }
        if (parts.length == 2 && parts[0].equals("media") && method.equals("GET") && media.containsKey(parts[1])) {
            Object[] file = media.get(parts[1]);
            return send(exchange, 200, (String) file[0], (byte[]) file[1]);
        }
        if (parts.length < 2 || !parts[0].equals("visitor") || !parts[1].equals("collection")) {
            return sendJson(exchange, 404, Map.of("error", "not found: " + path));
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String user = auth == null || !auth.startsWith("Bearer ") ? null : tokens.get(auth.substring("Bearer ".length()));
        if (user == null) return sendJson(exchange, 401, Map.of("error", "invalid_token"));
        Map<String, Map<String, Object>> collections = accounts.get(user);
        if (parts.length == 2 && method.equals("GET")) return sendJson(exchange, 200, new ArrayList<>(collections.values()));
        if (parts.length == 2 && method.equals("PUT")) {
            Map<String, Object> request = (Map<String, Object>) Json.parse(new String(body, StandardCharsets.UTF_8));
            if (request.get("collection") instanceof Map) {
                Map<String, Object> info = (Map<String, Object>) request.get("collection");
                return sendJson(exchange, 200, addCollection(user, (String) info.get("title"), (String) info.get("description"), null,
                        (Long) info.get("creationDate")));
            }
            Map<String, Object> params = (Map<String, Object>) request.get("params");
            Map<String, Object> collection = params == null ? null : collections.get(params.get("name"));
            if (collection == null) return sendJson(exchange, 404, Map.of("error", "no such collection"));
            for (Map<String, Object> item : (List<Map<String, Object>>) params.get("contributions")) {
                addObject(collection, (String) item.get("path"), (Long) item.get("timestamp"));
            }
            return sendJson(exchange, 200, collection);
        }
        Map<String, Object> collection = collections.get(parts[2]);
        if (collection == null) return sendJson(exchange, 404, Map.of("error", "no such collection"));
        if (parts.length == 3 && method.equals("DELETE")) {
            collections.remove(parts[2]);
            return send(exchange, 204, null, new byte[0]);
        }
        if (parts.length == 5 && method.equals("DELETE") && (parts[3].equals("wzobject") || parts[3].equals("contribution"))) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) collection.get(parts[3].equals("wzobject") ? "objects" : "contributions");
            boolean removed = list.removeIf(each -> parts[4].equals(each.get("id")));
            media.remove(parts[4]);
            return removed ? send(exchange, 204, null, new byte[0]) : sendJson(exchange, 404, Map.of("error", "not found: " + parts[4]));
        }
        if (parts.length == 5 && method.equals("POST") && parts[3].equals("contribution") && parts[4].equals("media")) {
            Map<String, byte[]> fields = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            if (!fields.containsKey("file")) return sendJson(exchange, 400, Map.of("error", "file part expected"));
            Map<String, Object> contribution = new LinkedHashMap<>();
            contribution.put("id", "m" + (++lastId));
            contribution.put("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/media/" + contribution.get("id"));
            contribution.put("mimeType", Json.parse(new String(fields.get("mimeType"), StandardCharsets.UTF_8)));
            contribution.put("creationDate", Json.parse(new String(fields.get("creationDate"), StandardCharsets.UTF_8)));
            media.put((String) contribution.get("id"), new Object[] {contribution.get("mimeType"), fields.get("file")});
            ((List<Map<String, Object>>) collection.get("contributions")).add(contribution);
            return sendJson(exchange, 200, contribution);
        }
        return sendJson(exchange, 404, Map.of("error", "not found: " + method + " " + path));
    }

    public static String page(String message) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>Sign in</title></head>"
                + "<body><h1>Sign in</h1>" + message + "<form method=\"post\" action=\"login\">"
                + "<p><label>User <input name=\"user\"></label></p><p><label>Password <input name=\"password\" type=\"password\"></label></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form></body></html>";
    }

    /** The fields of an application/x-www-form-urlencoded body. */
    public static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** The parts of a multipart/form-data body by their form-data name. */
    public static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> fields = new LinkedHashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return fields;
        byte[] boundary = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        String separator = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headersEnd < 0 || name < 0 || name > headersEnd) continue;
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
        }
        return fields;
    }

    public static int sendJson(HttpExchange exchange, int status, Object value) throws IOException {
        return send(exchange, status, "application/json; charset=utf-8", Json.write(value));
    }

    public static int send(HttpExchange exchange, int status, String type, String text) throws IOException {
        return send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    public static int send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        return status;
    }
}

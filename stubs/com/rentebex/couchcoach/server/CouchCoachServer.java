/*
 * Serves the app's API from memory on the loopback address. The constructor loads the league data
 * and has Endpoints register its routes. start binds a JDK HttpServer whose one context sends
 * every request through handle. handle builds a Request, runs the first route that matches under
 * the Endpoints lock, and writes the result as JSON, or as raw bytes when it is a byte array.
 * Errors come back as a JSON status and message: an ApiException with its own HTTP status, any
 * other runtime failure as 500. No state is written anywhere, so every account, rant and chat is
 * lost when the process ends.
 */
package com.rentebex.couchcoach.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A replacement of the app's REST server, which cannot be had: the endpoints that CouchCoachApi
 * declares, served from memory over the JDK's com.sun.net.httpserver on 127.0.0.1. Leagues, teams
 * and games come from the resource com/rentebex/couchcoach/server/data.json; all else (accounts,
 * tokens, rants, chats, notifications, pictures) is made by the requests.
 * Tests: new CouchCoachServer().start(0), then getBaseUrl(). Alone: main([port]) prints the base URL.
 */
public class CouchCoachServer {

    static final String DATA_RESOURCE = "com/rentebex/couchcoach/server/data.json";

    private static final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Endpoints endpoints;
    private HttpServer http;
    private ExecutorService executor;
    private boolean verbose;

    public CouchCoachServer() {
        endpoints = new Endpoints(loadData());
        endpoints.register(this);
    }

    /**
     * Starts listening on 127.0.0.1; port 0 takes a free port.
     */
    public synchronized CouchCoachServer start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public synchronized int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort();
    }

    /** The newest password reset token made for this e-mail (as the reset mail would carry it), or null. */
    public String getResetToken(String email) {
        synchronized (endpoints) {
            return endpoints.resetTokenFor(email);
        }
    }

    /** The devices subscribed for this user's pushes (device id to push token), as a copy. */
    public Map<String, String> getDeviceTokens(String username) {
        synchronized (endpoints) {
            return endpoints.devicesOf(username);
        }
    }

    /** How many check-ins the server has counted for this user. */
    public int getCheckIns(String username) {
        synchronized (endpoints) {
            return endpoints.checkInsOf(username);
        }
    }

    public static void main(String[] args) throws IOException {
        final CouchCoachServer server = new CouchCoachServer();
        server.verbose = true;
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.getBaseUrl());
        System.out.flush();
    }

    private static JsonObject loadData() {
        InputStream in = CouchCoachServer.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            throw new IllegalStateException("resource " + DATA_RESOURCE + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void log(String line) {
        if (verbose) {
            System.err.println(line);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Routing
    // ---------------------------------------------------------------------------------------

    interface Handler {
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = path.substring(1).split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!method.equals(this.method) || path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    /** Routes are tried in the order added, so literal paths go before their {param} siblings. */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            Request request = new Request(exchange);
            Object result = dispatch(request);
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "application/octet-stream";
            } else {
                out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiException e) {
            status = e.status;
            out = gson.toJson(Endpoints.obj("status", e.code, "message", e.getMessage()))
                    .getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = gson.toJson(Endpoints.obj("status", "SERVER_ERROR", "message", String.valueOf(e)))
                    .getBytes(StandardCharsets.UTF_8);
            if (verbose) {
                e.printStackTrace();
            }
        }
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Request request) {
        String[] path = request.path.length() <= 1 ? new String[0] : request.path.substring(1).split("/", -1);
        for (int i = 0; i < path.length; i++) {
            path[i] = decode(path[i].replace("+", "%2B"));
        }
        for (Route route : routes) {
            Map<String, String> params = route.match(request.method, path);
            if (params != null) {
                request.pathParams.putAll(params);
                synchronized (endpoints) {
                    return route.handler.handle(request);
                }
            }
        }
        throw new ApiException(404, "NOT_FOUND", request.method + " " + request.path);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Request, errors
    // ---------------------------------------------------------------------------------------

    /** An error answer: the HTTP status and a JSON body {"status": code, "message": ...}. */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        ApiException(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class Request {
        final String method;
        final String path;
        final String contentType;
        final byte[] body;
        final Map<String, String> pathParams = new HashMap<>();
        final Map<String, String> query;
        private final HttpExchange exchange;
        private Map<String, String> form;
        private Map<String, byte[]> parts;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            this.contentType = type == null ? "" : type;
            this.body = readAll(exchange.getRequestBody());
            this.query = parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return pathParams.get(name);
        }

        /** A field of a form-encoded body, or null. */
        String form(String name) {
            if (form == null) {
                form = contentType.startsWith("application/x-www-form-urlencoded")
                        ? parseUrlEncoded(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
            }
            return form.get(name);
        }

        /** The JSON body as an object (empty when the body is no JSON object). */
        JsonObject json() {
            JsonElement element;
            try {
                element = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
            } catch (RuntimeException e) {
                throw new ApiException(400, "BAD_JSON", "the body is not JSON");
            }
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** The parts of a multipart body by name (empty when the body is not multipart). */
        Map<String, byte[]> parts() {
            if (parts == null) {
                parts = new HashMap<>();
                int at = contentType.indexOf("boundary=");
                if (contentType.startsWith("multipart/") && at >= 0) {
                    String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
                    parseMultipart(boundary);
                }
            }
            return parts;
        }

        private void parseMultipart(String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break; // closing delimiter
                }
                start = skipLineEnd(start);
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, start);
                if (headerEnd < 0 || next < 0 || headerEnd > next) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next;
                if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                    dataEnd -= 2;
                }
                byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                String name = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                    }
                }
                if (name != null) {
                    parts.put(name, data);
                }
                pos = next;
            }
        }

        private int skipLineEnd(int i) {
            if (i < body.length && body[i] == '\r') {
                i++;
            }
            if (i < body.length && body[i] == '\n') {
                i++;
            }
            return i;
        }

        private static String attribute(String header, String key) {
            for (String piece : header.split(";")) {
                String p = piece.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        private static Map<String, String> parseUrlEncoded(String text) {
            Map<String, String> map = new HashMap<>();
            if (text == null || text.isEmpty()) {
                return map;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                map.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            return map;
        }
    }
}

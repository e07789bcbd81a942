/*
 * Stand-in for the YouTube Data API v3 "videos" endpoint, which can't be reached here: a small
 * HTTP server on 127.0.0.1 that answers GET /youtube/v3/videos?id=ID[,ID...]&key=KEY&part=...
 * with the catalogued videos among the ids (catalogue.tsv beside this folder: id, publishedAt,
 * title, duration, then viewCount, likeCount and dislikeCount, as far as a line gives them), and
 * serves thumbnail.png for each thumbnail URL it hands out. No key: HTTP 403. Not part of the app.
 * Alone: java stubs/server/dataapi/DataApiServer.java [port]
 */
package dataapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class DataApiServer {
    private static final String[] STATISTICS = {"viewCount", "likeCount", "dislikeCount"};
    private final Map<String, String[]> catalogue = new HashMap<>();
    private final byte[] thumbnail;
    private final HttpServer server;

    public DataApiServer(Path folder, int port) throws IOException {
        for (String line : Files.readAllLines(folder.resolve("catalogue.tsv"))) {
            String[] video = line.split("\t");
            catalogue.put(video[0], video);
        }
        thumbnail = Files.readAllBytes(folder.resolve("thumbnail.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/youtube/v3/videos", this::videos);
        server.createContext("/thumbnails/", exchange -> send(exchange, 200, "image/png", thumbnail));
        server.start();
    }

    /** What the app's base URL setting takes to ask this server. */
    public String baseUrl() {
        return root() + "/youtube/v3/videos?";
    }

    public void stop() {
        server.stop(0);
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void videos(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        // Any non-empty key is accepted here, unlike the real Data API, which rejects keys it does
        // not recognise.
        if (query.getOrDefault("key", "").isEmpty()) {
            send(exchange, 403, "application/json",
                    "{\"error\":{\"code\":403,\"message\":\"The request is missing a valid API key.\"}}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The part parameter is never read: each item always carries snippet, contentDetails and
        // statistics, whereas the real API returns only the parts named in part.
        StringBuilder items = new StringBuilder();
        for (String id : query.getOrDefault("id", "").split(",")) {
            String[] v = catalogue.get(id);
            if (v == null) {
                continue;
            }
            String statistics = "";
            for (int s = 4; s < v.length; s++) {
                statistics += (s == 4 ? "" : ",") + "\"" + STATISTICS[s - 4] + "\":\"" + v[s] + "\"";
            }
            // Only a high thumbnail of fixed size is listed, where the real API also lists smaller
            // sizes such as default and medium.
            items.append(items.length() == 0 ? "" : ",").append(String.format(
                    "{\"kind\":\"youtube#video\",\"id\":\"%s\",\"snippet\":{\"publishedAt\":\"%s\",\"title\":\"%s\","
                            + "\"thumbnails\":{\"high\":{\"url\":\"%s/thumbnails/%s.png\",\"width\":480,\"height\":360}}},"
                            + "\"contentDetails\":{\"duration\":\"%s\"},"
                            + "\"statistics\":{%s}}",
                    v[0], v[1], v[2].replace("\\", "\\\\").replace("\"", "\\\""), root(), v[0], v[3], statistics));
        }
        send(exchange, 200, "application/json", ("{\"kind\":\"youtube#videoListResponse\",\"items\":[" + items + "]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        DataApiServer server = new DataApiServer(Paths.get("stubs/server"), args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Data API stand-in: " + server.baseUrl());
    }
}

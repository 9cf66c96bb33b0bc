// Stand-in for the clan API (GET /clans/{tag}) and the Discord invite API (GET /invites/{code}),
// neither of which can be reached here: a small HTTP server on 127.0.0.1 that answers from
// standin-data.json beside this file, and serves each clan's badge as a solid-colour PNG
// (GET /badges/{tag without #}.png).
package app.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

public final class StandInServer {
    private static final int BADGE_SIZE = 128;

    private final HttpServer server;
    private final JsonArray clans;
    private final JsonArray invites;

    private StandInServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.clans = data.getAsJsonArray("clans");
        this.invites = data.getAsJsonArray("invites");
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static StandInServer start() {
        try (InputStream in = StandInServer.class.getResourceAsStream("standin-data.json")) {
            JsonObject data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            StandInServer standIn = new StandInServer(server, data);
            server.createContext("/", standIn::handle);
            server.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // getPath() is already URL-decoded, so %23ABC arrives as #ABC.
            String[] parts = exchange.getRequestURI().getPath().split("/", 3);
            String kind = parts.length == 3 ? parts[1] : "";
            if (!exchange.getRequestMethod().equals("GET")) {
                sendJson(exchange, 405, error("Method not allowed"));
            } else if (kind.equals("clans")) {
                clan(exchange, parts[2]);
            } else if (kind.equals("invites")) {
                invite(exchange, parts[2]);
            } else if (kind.equals("badges")) {
                badge(exchange, parts[2]);
            } else {
                sendJson(exchange, 404, error("Not found"));
            }
        } finally {
            exchange.close();
        }
    }

    private void clan(HttpExchange exchange, String tag) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // Any non-blank bearer token passes this check, while the real clan API also answers 403
        // accessDenied for a key it does not recognise.
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.trim().length() <= 6) {
            JsonObject body = new JsonObject();
            body.addProperty("reason", "accessDenied");
            body.addProperty("message", "Invalid authorization");
            sendJson(exchange, 403, body);
            return;
        }
        JsonObject clan = find(clans, "tag", tag.toUpperCase(Locale.ROOT));
        if (clan == null) {
            JsonObject body = new JsonObject();
            body.addProperty("reason", "notFound");
            body.addProperty("message", "No clan with tag " + tag);
            sendJson(exchange, 404, body);
            return;
        }
        // All three badge sizes point to one 128-pixel solid-colour PNG served by this class,
        // whereas the real API links separate badge images of different sizes.
        String badgeUrl = baseUrl() + "badges/" + clan.get("tag").getAsString().substring(1) + ".png";
        JsonObject badgeUrls = new JsonObject();
        badgeUrls.addProperty("small", badgeUrl);
        badgeUrls.addProperty("medium", badgeUrl);
        badgeUrls.addProperty("large", badgeUrl);
        // Only tag, name and badgeUrls are returned, while the real clan object carries many more
        // fields, such as its members and level.
        JsonObject body = new JsonObject();
        body.add("tag", clan.get("tag"));
        body.add("name", clan.get("name"));
        body.add("badgeUrls", badgeUrls);
        sendJson(exchange, 200, body);
    }

    private void invite(HttpExchange exchange, String code) throws IOException {
        JsonObject invite = find(invites, "code", code);
        if (invite == null) {
            JsonObject body = error("Unknown Invite");
            body.addProperty("code", 10006);
            sendJson(exchange, 404, body);
        } else {
            sendJson(exchange, 200, invite);
        }
    }

    private void badge(HttpExchange exchange, String file) throws IOException {
        JsonObject clan = file.endsWith(".png") ? find(clans, "tag", "#" + file.substring(0, file.length() - 4)) : null;
        if (clan == null) {
            sendJson(exchange, 404, error("Not found"));
            return;
        }
        BufferedImage image = new BufferedImage(BADGE_SIZE, BADGE_SIZE, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(clan.get("color").getAsString()).getRGB();
        for (int y = 0; y < BADGE_SIZE; y++) {
            for (int x = 0; x < BADGE_SIZE; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return body;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

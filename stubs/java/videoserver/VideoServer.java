package videoserver;

import com.google.gson.Gson;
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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Replacement of the app's server, which can't be had: answers every request the app makes on
 * 127.0.0.1, computed from a data file (stubs/videos.json) of playlists, videos, the app's config
 * and optional "update" and "notice" entries. Run alone: VideoServer [port] [data file].
 */
public class VideoServer {
    public static final int PAGE_SIZE = 5;

    private final HttpServer http;
    private final JsonObject data;
    private final Gson gson = new Gson();

    public VideoServer(int port, JsonObject data) throws IOException {
        this.data = data;
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.http.createContext("/", this::handle);
        this.http.start();
    }

    public static JsonObject readData(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /** The base address that the app's URLs are resolved against. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/");
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        try {
            switch (parts[0]) {
                case "":
                    json(exchange, object("playlist", data.get("playlists")));
                    break;
                case "videos":
                    int page = Integer.parseInt(parts[1]);
                    Predicate<JsonObject> inPlaylist = parts.length > 2
                            ? video -> video.get("playlist").getAsString().equals(parts[2]) : video -> true;
                    json(exchange, videos("videos", host, page(select(inPlaylist), page)));
                    break;
                case "search":
                    JsonObject query = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                            StandardCharsets.UTF_8)).getAsJsonObject();
                    String q = query.get("q").getAsString().toLowerCase();
                    List<JsonObject> found = select(video -> video.get("name").getAsString().toLowerCase().contains(q));
                    json(exchange, videos("videos", host, page(found, query.get("page").getAsInt())));
                    break;
                case "movie":
                    JsonObject movie = select(video -> video.get("id").getAsString().equals(parts[1]))
                            .stream().findFirst().orElse(null);
                    if (movie == null) {
                        send(exchange, 404, "text/plain", "no such video");
                    } else {
                        json(exchange, videos("relatedVideo", host, select(video -> video != movie
                                && video.get("playlist").equals(movie.get("playlist")))));
                    }
                    break;
                case "dialog":
                    if (data.has("notice")) {
                        json(exchange, data.get("notice"));
                    } else {
                        send(exchange, 404, "text/plain", "no notice");
                    }
                    break;
                case "page":
                    send(exchange, 200, "text/html", "<html><body><p>More videos in " + parts[1] + "</p></body></html>");
                    break;
                case "img":
                    send(exchange, 200, "image/png", image(parts[1]));
                    break;
                default:
                    if (parts[0].endsWith(".json")) {
                        json(exchange, data.get("config"));
                    } else if (data.has("update")) {
                        json(exchange, data.get("update"));
                    } else {
                        send(exchange, 200, "text/plain", "noupdate");
                    }
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    private List<JsonObject> select(Predicate<JsonObject> filter) {
        List<JsonObject> selected = new ArrayList<>();
        for (JsonElement video : data.getAsJsonArray("videos")) {
            if (filter.test(video.getAsJsonObject())) {
                selected.add(video.getAsJsonObject());
            }
        }
        return selected;
    }

    private static List<JsonObject> page(List<JsonObject> videos, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return videos.subList(Math.min(from, videos.size()), Math.min(from + PAGE_SIZE, videos.size()));
    }

    /** The videos as the app reads them, each image an address on this server. */
    private static JsonObject videos(String key, String host, List<JsonObject> videos) {
        JsonArray list = new JsonArray();
        for (JsonObject video : videos) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "name", "duration", "url"}) {
                item.add(field, video.get(field));
            }
            item.addProperty("image", host + "img/" + video.get("id").getAsString() + ".png");
            list.add(item);
        }
        return object(key, list);
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    /** A small plain thumbnail, its colour taken from the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private void json(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, 200, "application/json", gson.toJson(body));
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/videos.json");
        System.out.println("serving " + file + " at " + new VideoServer(port, readData(file)).url());
    }
}

package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the shop server that the app talks to, for the app's start and tests: it answers
 * the paths of ApiInterface on 127.0.0.1 from the data file shop.json (or the file that the system
 * property shop.data names), keeps logins and favourites in memory, and serves one placeholder PNG
 * for every /images/*.png. Requests run one at a time on the server's thread.
 */
public class ShopServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final JsonObject shop;
    private final byte[] png;
    /** token -> account entry of the data file */
    private final Map<String, JsonObject> logins = new HashMap<>();
    /** account entry -> favourite product ids, newest first */
    private final Map<JsonObject, List<String>> favourites = new HashMap<>();

    private ShopServer() throws IOException {
        String file = System.getProperty("shop.data");
        try (Reader reader = file != null ? Files.newBufferedReader(Path.of(file), UTF_8)
                : new InputStreamReader(ShopServer.class.getResourceAsStream("/shopserver/shop.json"), UTF_8)) {
            shop = JsonParser.parseReader(reader).getAsJsonObject();
        }
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) {
            image.setRGB(i % 32, i / 32, 0x90A4AE);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port, starts serving and returns the running server. */
    public static ShopServer start() throws IOException {
        ShopServer shopServer = new ShopServer();
        shopServer.server.start();
        return shopServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png);
                return;
            }
            JsonObject reply = new JsonObject();
            try {
                JsonElement data = route(path, params(exchange), exchange.getRequestHeaders().getFirst("Authori-zation"));
                if (data == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                reply.addProperty("status", "200");
                reply.addProperty("msg", "success");
                reply.add("data", data);
            } catch (RuntimeException e) {
                reply.addProperty("status", e instanceof SecurityException ? "410000" : "400");
                reply.addProperty("msg", e.getMessage());
            }
            // each image path of the data file, such as /images/p1.png, becomes a URL on this server
            String json = GSON.toJson(reply).replace("\"/images/", "\"" + url() + "images/");
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
        }
    }

    /** The reply's data, or null for a path that is not served. */
    private JsonElement route(String path, Map<String, String> p, String token) {
        String id = p.getOrDefault("id", "");
        String cid = p.getOrDefault("cid", "");
        switch (path) {
            case "/api/login": {
                JsonElement account = all("accounts").filter(a -> string(a, "account").equals(p.get("account"))
                        && string(a, "password").equals(p.get("password")))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("Wrong account or password"));
                String newToken = UUID.randomUUID().toString().replace("-", "");
                logins.put(newToken, account.getAsJsonObject());
                JsonObject login = object("token", new JsonPrimitive(newToken));
                login.addProperty("expires_time", String.valueOf(Instant.now().plus(Duration.ofDays(7)).getEpochSecond()));
                return login;
            }
            case "/api/userinfo":
                return pick(account(token), "avatar", "nickname", "phone", "sex", "real_name", "uid");
            case "/api/index":
                return object("banner", shop.get("banners"));
            case "/api/category": {
                String pid = p.getOrDefault("pid", "").isEmpty() ? "0" : p.get("pid");
                return array(all("categories").filter(c -> string(c, "pid").equals(pid)));
            }
            case "/api/products": {
                String keyword = p.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                return page(all("products").filter(g -> (cid.isEmpty() || cid.equals(string(g, "cid")))
                                && string(g, "store_name").toLowerCase(Locale.ROOT).contains(keyword))
                        .map(g -> pick(summary(g), "id", "store_name", "price", "price_range", "stock", "is_hot", "is_new", "image")), p);
            }
            case "/api/product/detail":
                return detail(summary(find("products", id, "Product not found")), logins.get(token));
            case "/api/collect/user":
                return page(favourites(account(token)).stream().map(pid -> {
                    JsonObject item = pick(summary(find("products", pid, "")), "store_name", "price", "ot_price", "price_range", "stock", "sales", "image");
                    item.addProperty("pid", pid);
                    return item;
                }), p);
            case "/api/collect/add":
            case "/api/collect/del": {
                List<String> ids = favourites(account(token));
                find("products", id, "Product not found");
                ids.remove(id);
                if (path.endsWith("add")) {
                    ids.add(0, id);
                }
                return JsonNull.INSTANCE;
            }
            case "/api/article/category/list":
                return shop.get("article_categories");
            case "/api/article/list":
                return page(all("articles").filter(a -> cid.isEmpty() || cid.equals(string(a, "cid")))
                        .map(a -> pick(a, "id", "title", "synopsis", "image", "add_time")), p);
            case "/api/article/details":
                return pick(find("articles", id, "Article not found"), "title", "content", "add_time", "synopsis", "image", "visit");
            case "/api/article/contact":
                return object("content", shop.get("contact"));
            default:
                return null;
        }
    }

    private JsonObject account(String token) {
        JsonObject account = logins.get(token);
        if (account == null) {
            throw new SecurityException("Please log in again");
        }
        return account;
    }

    private List<String> favourites(JsonObject account) {
        return favourites.computeIfAbsent(account, a -> new ArrayList<>());
    }

    private Stream<JsonElement> all(String list) {
        return shop.getAsJsonArray(list).asList().stream();
    }

    private JsonObject find(String list, String id, String missing) {
        return all(list).filter(e -> string(e, "id").equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(missing)).getAsJsonObject();
    }

    /**
     * A copy of the product whose price is the lowest of its spec prices, stock the sum of its
     * spec stocks and price_range the span of its prices; a product without specs is its own spec.
     */
    private static JsonObject summary(JsonElement product) {
        JsonObject g = product.getAsJsonObject().deepCopy();
        List<JsonElement> specs = g.has("values") ? new ArrayList<>(g.getAsJsonObject("values").asMap().values()) : List.of(g);
        List<String> prices = specs.stream().map(v -> string(v, "price")).sorted(Comparator.comparingDouble(Double::parseDouble)).toList();
        String low = prices.get(0);
        String high = prices.get(prices.size() - 1);
        g.addProperty("price", low);
        g.addProperty("price_range", low.equals(high) ? low : low + " - " + high);
        g.addProperty("stock", specs.stream().mapToInt(v -> v.getAsJsonObject().get("stock").getAsInt()).sum());
        if (!g.has("slider_image")) {
            g.add("slider_image", array(Stream.of(g.get("image"))));
        }
        return g;
    }

    private JsonObject detail(JsonObject g, JsonObject account) {
        String id = string(g, "id");
        JsonObject storeInfo = pick(g, "id", "store_name", "price", "ot_price", "stock", "sales", "image",
                "slider_image", "description_images", "brand_pic", "keyword");
        storeInfo.addProperty("userCollect", account != null && favourites(account).contains(id));
        JsonArray productAttr = null;
        if (g.has("attrs")) {
            productAttr = new JsonArray();
            for (Map.Entry<String, JsonElement> attr : g.getAsJsonObject("attrs").entrySet()) {
                JsonObject item = object("product_id", new JsonPrimitive(id));
                item.addProperty("attr_name", attr.getKey());
                item.add("attr_values", attr.getValue());
                item.add("attr_value", array(attr.getValue().getAsJsonArray().asList().stream().map(v -> {
                    JsonObject value = object("attr", v);
                    value.addProperty("check", false);
                    value.addProperty("enabled", true);
                    return value;
                })));
                productAttr.add(item);
            }
        }
        // keyed as in the data file: one value per attribute, comma-joined in attribute order
        JsonObject productValue = new JsonObject();
        if (g.has("values")) {
            for (Map.Entry<String, JsonElement> entry : g.getAsJsonObject("values").entrySet()) {
                JsonObject item = entry.getValue().getAsJsonObject().deepCopy();
                item.addProperty("unique", id + "_" + productValue.size());
                item.addProperty("product_id", id);
                productValue.add(entry.getKey(), item);
            }
        }
        JsonObject data = object("storeInfo", storeInfo);
        data.add("productAttr", productAttr);
        data.add("productValue", productValue);
        return data;
    }

    /** Page `page` (default 1) of `limit` (default 10) items. */
    private static JsonArray page(Stream<? extends JsonElement> items, Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
        return array(items.skip(Math.max(0, (page - 1) * limit)).limit(limit));
    }

    private static JsonArray array(Stream<? extends JsonElement> items) {
        JsonArray result = new JsonArray();
        items.forEach(result::add);
        return result;
    }

    private static JsonObject object(String name, JsonElement value) {
        JsonObject result = new JsonObject();
        result.add(name, value);
        return result;
    }

    private static JsonObject pick(JsonElement source, String... names) {
        JsonObject result = new JsonObject();
        for (String name : names) {
            if (source.getAsJsonObject().has(name)) {
                result.add(name, source.getAsJsonObject().get(name));
            }
        }
        return result;
    }

    private static String string(JsonElement object, String name) {
        JsonElement value = object.getAsJsonObject().get(name);
        return value == null ? "" : value.getAsString();
    }

    /** Query parameters and form-urlencoded body fields, decoded as UTF-8. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }
}

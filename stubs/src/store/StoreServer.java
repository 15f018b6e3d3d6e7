// Stand-in of the store's server (outside code that can't be had here), not the real one: a small
// HTTP server that answers the app's connector paths from the data in stubs/store.json.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/** POST /connector/&lt;store code&gt;/&lt;path&gt;/ (JSON in and out) and GET /media/&lt;name&gt;.png. */
public class StoreServer {
    /** Answers one path: returns the reply's data, or throws Fail. */
    interface Handler {
        JSONArray run(Call c) throws JSONException;
    }

    /** A FAIL reply with this message. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** One request: its body, session and store, and what the handler adds to the reply. */
    static class Call {
        final JSONObject in, store, top = new JSONObject();
        final Store.Session s;
        final String media;
        String message = "OK";

        Call(JSONObject in, Store.Session s, JSONObject store, String media) {
            this.in = in;
            this.s = s;
            this.store = store;
            this.media = media;
        }

        String arg(String key) {
            return in.optString(key).trim();
        }

        int num(String key, int fallback) {
            return arg(key).matches("-?\\d{1,9}") ? Integer.parseInt(arg(key)) : fallback;
        }

        String image(String name) {
            return media + name + ".png";
        }
    }

    private final int port;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private Store store;

    public StoreServer(int port) {
        this.port = port;
    }

    /** Listens on 127.0.0.1:port with a fresh state read from stubs/store.json. */
    public void start() {
        try {
            store = new Store(new String(Files.readAllBytes(Paths.get("stubs/store.json")), StandardCharsets.UTF_8));
            Store st = store;
            Checkout co = new Checkout(st);
            routes.put("catalog/get_categories", st::categories);
            routes.put("catalog/get_all_products", c -> st.productList(c, p -> true));
            routes.put("catalog/get_category_products", st::categoryProducts);
            routes.put("catalog/search_products", st::search);
            routes.put("catalog/get_product_detail", st::productDetail);
            routes.put("catalog/get_related_products", c -> st.byIds(st.product(c.arg("product_id")).getJSONArray("related"), c));
            routes.put("catalog/get_product_review", st::reviews);
            routes.put("catalog/get_banners", st::banners);
            routes.put("catalog/get_spot_products", c -> st.byIds(st.data.getJSONArray("spot_products"), c));
            routes.put("customer/sign_in", st::signIn);
            routes.put("customer/sign_out", st::signOut);
            routes.put("customer/register", st::register);
            routes.put("customer/forgot_password", st::forgotPassword);
            routes.put("customer/get_profile", st::profile);
            routes.put("customer/change_user", st::changeUser);
            routes.put("customer/get_user_addresses", c -> st.signedIn(c).getJSONArray("addresses"));
            routes.put("customer/save_address", st::saveAddress);
            routes.put("customer/get_order_history", st::orderHistory);
            routes.put("customer/get_order_detail", st::orderDetail);
                        routes.put("checkout/get_allowed_countries", c -> st.data.getJSONArray("countries"));
            routes.put("checkout/get_cart", co::cart);
            routes.put("checkout/add_to_cart", co::addToCart);
            routes.put("checkout/edit_cart", co::editCart);
            routes.put("checkout/get_order_config", co::orderConfig);
            routes.put("checkout/save_shipping_method", co::saveShippingMethod);
            routes.put("checkout/set_coupon", co::setCoupon);
            routes.put("checkout/place_order", co::placeOrder);
            routes.put("config/get_store_view", st::storeView);
            routes.put("config/get_stores", c -> st.data.getJSONArray("stores"));
            routes.put("config/get_plugins", c -> st.data.getJSONArray("plugins"));
            routes.put("config/get_cms_pages", st::cmsPages);
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/connector/", this::connector);
            http.createContext("/media/", this::media);
            http.start();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("The store stand-in could not start on port " + port, e);
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new StoreServer(port).start();
        System.out.println("Store stand-in: http://127.0.0.1:" + port + "/connector/default/");
    }

    private void connector(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/", 4); // "", "connector", code, path
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        int code = 404;
        JSONObject reply;
        synchronized (store) {
            try {
                JSONObject shop = Store.find(store.data.getJSONArray("stores"), "store_code", parts.length > 2 ? parts[2] : "");
                Handler handler = routes.get(parts.length > 3 ? parts[3].replaceAll("/+$", "") : "");
                if (shop == null || handler == null) {
                    reply = fail(shop == null ? "Unknown store." : "Unknown path.");
                } else {
                    Call c = new Call(body.isEmpty() ? new JSONObject() : new JSONObject(body), session(ex), shop, mediaUrl(ex));
                    code = 200;
                    reply = call(handler, c);
                }
            } catch (JSONException e) {
                code = 400;
                reply = fail("Bad request: " + e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                reply = fail("Server error: " + e);
            }
        }
        send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject call(Handler handler, Call c) throws JSONException {
        try {
            JSONArray data = handler.run(c);
            return c.top.put("status", "SUCCESS").put("message", new JSONArray().put(c.message)).put("data", data);
        } catch (Fail f) {
            return fail(f.getMessage());
        }
    }

    private static JSONObject fail(String message) {
        JSONObject reply = new JSONObject();
        try {
            return reply.put("status", "FAIL").put("message", new JSONArray().put(message)).put("data", new JSONArray());
        } catch (JSONException e) {
            return reply;
        }
    }

    /** The session of the SID cookie; a new one, with its Set-Cookie, when there is none. */
    private Store.Session session(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                Store.Session s = store.sessions.get(cookie.trim().replaceFirst("^SID=", ""));
                if (s != null) {
                    return s;
                }
            }
        }
        String id = UUID.randomUUID().toString();
        ex.getResponseHeaders().add("Set-Cookie", "SID=" + id + "; Path=/");
        store.sessions.put(id, new Store.Session());
        return store.sessions.get(id);
    }

    /** Image URLs point back at this server, as the client reached it. */
    private String mediaUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1:" + port : host) + "/media/";
    }

    /** A small PNG of one colour, derived from the image's name. */
    private void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        if (!name.endsWith(".png")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int[] pixels = new int[48 * 48];
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 48, 48, pixels, 0, 48);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

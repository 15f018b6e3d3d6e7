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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/** Serves POST /connector/&lt;store code&gt;/&lt;path&gt; (JSON in, JSON out) and GET /media/&lt;name&gt;.png. */
public class StoreServer {
    /** A connector path: reads the call, returns the reply's data array or throws {@link Fail}. */
    interface Handler {
        JSONArray run(Call c) throws JSONException;
    }

    /** A FAIL reply with one message. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** One request: its body, its session and what the handler adds to the reply. */
    static class Call {
        final JSONObject in;
        final Store.Session s;
        final JSONObject store;
        final String media;
        final JSONObject top = new JSONObject();
        String message = "OK";

        Call(JSONObject in, Store.Session s, JSONObject store, String media) {
            this.in = in;
            this.s = s;
            this.store = store;
            this.media = media;
        }

        String arg(String key) {
            return in.optString(key, "").trim();
        }

        int num(String key, int fallback) {
            try {
                return Integer.parseInt(arg(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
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

    /** Binds 127.0.0.1:port with a fresh state read from stubs/store.json. */
    public void start() {
        try {
            store = new Store(new String(Files.readAllBytes(Paths.get("stubs/store.json")), StandardCharsets.UTF_8));
            Checkout co = new Checkout(store);
            routes.clear();
            route(store::categories, "catalog/get_categories");
            route(store::allProducts, "catalog/get_all_products");
            route(store::categoryProducts, "catalog/get_category_products");
            route(store::search, "catalog/search_products");
            route(store::productDetail, "catalog/get_product_detail");
            route(store::related, "catalog/get_related_products");
            route(store::reviews, "catalog/get_product_review");
            route(store::banners, "catalog/get_banners");
            route(store::spotProducts, "catalog/get_spot_products");
            route(store::signIn, "customer/sign_in");
            route(store::signOut, "customer/sign_out");
            route(store::register, "customer/register");
            route(store::forgotPassword, "customer/forgot_password");
            route(store::profile, "customer/get_profile");
            route(store::changeUser, "customer/change_user");
            route(store::addresses, "customer/get_user_addresses");
            route(store::saveAddress, "customer/save_address");
            route(store::orderHistory, "customer/get_order_history");
            route(store::orderDetail, "customer/get_order_detail");
            route(store::countries, "checkout/get_allowed_countries");
            route(store::storeView, "config/get_store_view");
            route(store::stores, "config/get_stores");
            route(store::plugins, "config/get_plugins");
            route(store::cmsPages, "config/get_cms_pages");
            route(co::cart, "customer/get_cart");
            route(co::addToCart, "checkout/add_to_cart");
            route(co::editCart, "checkout/edit_cart");
            route(co::orderConfig, "checkout/get_order_config");
            route(co::saveShippingMethod, "checkout/save_shipping_method");
            route(co::setCoupon, "checkout/set_coupon");
            route(co::placeOrder, "checkout/place_order");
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

    private void route(Handler handler, String path) {
        routes.put(path, handler);
    }

    private void connector(HttpExchange ex) throws IOException {
        // "/connector/<code>/<path>/" -> ["", "connector", code, path]
        String[] parts = ex.getRequestURI().getPath().split("/", 4);
        String path = parts.length > 3 ? parts[3].replaceAll("/+$", "") : "";
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        int code = 200;
        JSONObject reply;
        synchronized (store) {
            try {
                JSONObject shop = Store.find(store.data.getJSONArray("stores"), "store_code", parts.length > 2 ? parts[2] : "");
                Handler handler = routes.get(path);
                if (shop == null || handler == null) {
                    code = 404;
                    reply = fail(shop == null ? "Unknown store." : "Unknown path.");
                } else {
                    Call c = new Call(body.isEmpty() ? new JSONObject() : new JSONObject(body), session(ex), shop, media(ex));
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
        try {
            return new JSONObject().put("status", "FAIL").put("message", new JSONArray().put(message)).put("data", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session named by the SID cookie; a new one (and its Set-Cookie) when there is none. */
    private Store.Session session(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList());
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                String[] kv = cookie.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("SID") && store.sessions.containsKey(kv[1])) {
                    return store.sessions.get(kv[1]);
                }
            }
        }
        String id = UUID.randomUUID().toString();
        ex.getResponseHeaders().add("Set-Cookie", "SID=" + id + "; Path=/");
        Store.Session s = new Store.Session();
        store.sessions.put(id, s);
        return s;
    }

    /** Image URLs point back at this server, as the client reached it. */
    private String media(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1:" + port : host) + "/media/";
    }

    /** A small PNG of one colour, derived from the image's name. */
    private void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        if (!name.endsWith(".png")) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        int[] pixels = new int[48 * 48];
        Arrays.fill(pixels, rgb);
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 48, 48, pixels, 0, 48);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

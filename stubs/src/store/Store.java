// Stand-in of the store's server (outside code that can't be had here), not the real one: its
// in-memory state, the catalogue, the store configuration and the customer accounts.
package store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import store.StoreServer.Call;
import store.StoreServer.Fail;

class Store {
    /** What one cookie holds: the signed-in customer, the cart and the checkout choices. */
    static class Session {
        JSONObject customer, coupon, shipping, checkout;
        final List<JSONObject> cart = new ArrayList<>();
    }

    static final String[] PROFILE = {"user_name", "user_email", "prefix", "suffix", "gender", "taxvat", "day", "month", "year"};
    static final String[] ADDRESS = {"prefix", "name", "suffix", "street", "city", "state_name", "state_code", "zip",
            "country_code", "country_name", "phone", "email", "taxvat", "gender", "day", "month", "year", "fax", "company"};
    static final String[] REQUIRED = {"name", "street", "city", "zip", "country_code", "phone", "email"};

    final JSONObject data;
    final JSONArray products, customers, orders;
    final Map<String, Session> sessions = new HashMap<>();

    /** Gives the reviews (in the file: [title, body, customer, rating, date]) their keys and ids. */
    Store(String json) throws JSONException {
        data = new JSONObject(json);
        products = data.getJSONArray("products");
        customers = data.getJSONArray("customers");
        orders = data.getJSONArray("orders");
        String[] keys = {"review_title", "review_body", "customer_name", "rate_point", "review_time"};
        int id = 0;
        for (JSONObject p : list(products)) {
            JSONArray reviews = p.getJSONArray("reviews");
            for (int i = 0; i < reviews.length(); i++) {
                JSONObject r = new JSONObject().put("review_id", ++id);
                for (int k = 0; k < keys.length; k++) {
                    r.put(keys[k], reviews.getJSONArray(i).getString(k));
                }
                reviews.put(i, r);
            }
        }
    }

    // ---- helpers

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (JSONObject o : list(array)) {
            if (o.optString(key).equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    static JSONArray array(Object item) {
        return new JSONArray().put(item);
    }

    /** The given keys of an object, trimmed; empty ones left out unless all is set. */
    static JSONObject pick(JSONObject from, boolean all, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            if (all || !from.optString(key).trim().isEmpty()) {
                out.put(key, from.optString(key).trim());
            }
        }
        return out;
    }

    static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static List<JSONObject> page(List<JSONObject> all, Call c) {
        int from = Math.min(Math.max(c.num("offset", 0), 0), all.size());
        return all.subList(from, Math.min(all.size(), from + Math.max(c.num("limit", all.size()), 0)));
    }

    /** The totals object; a null fee means no shipping method yet, a zero rate no tax. */
    JSONObject totals(double subtotal, Double fee, double discount, double rate) throws JSONException {
        JSONObject t = new JSONObject().put("currency_symbol", config("store_config").getString("currency_symbol"));
        double shipping = fee == null ? 0 : fee;
        double net = subtotal + shipping - discount;
        if (discount != 0) {
            t.put("discount", money(discount));
        }
        if (rate == 0) {
            t.put("subtotal", money(subtotal)).put("grand_total", money(net));
            return fee == null ? t : t.put("shipping_handling", money(shipping));
        }
        double tax = Double.parseDouble(money(net * rate / 100));
        t.put("subtotal_excl_tax", money(subtotal)).put("subtotal_incl_tax", money(subtotal * (1 + rate / 100)))
                .put("tax", money(tax)).put("grand_total_excl_tax", money(net)).put("grand_total_incl_tax", money(net + tax));
        return fee == null ? t : t.put("shipping_handling_excl_tax", money(shipping))
                .put("shipping_handling_incl_tax", money(shipping * (1 + rate / 100)));
    }

    JSONObject config(String part) throws JSONException {
        return data.getJSONObject("store_view").getJSONObject(part);
    }

    JSONObject product(String id) throws JSONException {
        JSONObject p = find(products, "product_id", id);
        if (p == null) {
            throw new Fail("Product not found.");
        }
        return p;
    }

    JSONObject customer(String email) throws JSONException {
        return find(customers, "user_email", email);
    }

    /** The address once its required fields are there, with its country's name. */
    JSONObject address(JSONObject a, String what) throws JSONException {
        List<String> missing = new ArrayList<>();
        for (String key : REQUIRED) {
            if (a == null || a.optString(key).trim().isEmpty()) {
                missing.add(key);
            }
        }
        if (!missing.isEmpty()) {
            throw new Fail("Please fill in the " + what + "address: " + String.join(", ", missing) + ".");
        }
        JSONObject country = find(data.getJSONArray("countries"), "country_code", a.getString("country_code"));
        if (country == null) {
            throw new Fail("We do not ship to " + a.getString("country_code") + ".");
        }
        return a.put("country_name", country.getString("country_name"));
    }

    /** An entry of an address book: the address keys, a state id or null, the next id. */
    JSONObject bookEntry(JSONObject from, JSONArray book) throws JSONException {
        return address(pick(from, false, ADDRESS), "").put("address_id", book.length() + 1)
                .put("state_id", from.optString("state_id").isEmpty() ? JSONObject.NULL : from.getString("state_id"));
    }

    static void checkNewPassword(String password, String confirm) {
        if (password.length() < 6 || !password.equals(confirm)) {
            throw new Fail(password.length() < 6 ? "Please enter a password of 6 or more characters."
                    : "Please make sure your passwords match.");
        }
    }

    // ---- catalogue and configuration

    JSONArray categories(Call c) throws JSONException {
        String parent = c.arg("category_id").isEmpty() ? "0" : c.arg("category_id");
        JSONArray all = data.getJSONArray("categories");
        if (!parent.equals("0") && find(all, "category_id", parent) == null) {
            throw new Fail("Category not found.");
        }
        JSONArray out = new JSONArray();
        for (JSONObject cat : list(all)) {
            String id = cat.getString("category_id");
            if (cat.getString("parent").equals(parent)) {
                out.put(pick(cat, true, "category_name").put("category_id", cat.getInt("category_id")).put("category_image", c.image("category-" + id)).put("has_child", find(all, "parent", id) != null ? "YES" : "NO"));
            }
        }
        return out;
    }

    JSONObject summary(JSONObject p, Call c) throws JSONException {
        return pick(p, true, "product_id", "product_name", "product_price")
                .put("product_image", c.image(p.getJSONArray("images").getString(0))).put("stock_status", p.getInt("qty") > 0 ? "1" : "0");
    }

    JSONArray summaries(List<JSONObject> ps, Call c) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject p : page(ps, c)) {
            out.put(summary(p, c));
        }
        return out;
    }

    JSONArray byIds(JSONArray ids, Call c) throws JSONException {
        List<JSONObject> ps = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            ps.add(product(ids.getString(i)));
        }
        return summaries(ps, c);
    }

    /** One page of the products that pass, sorted by sort_option. */
    JSONArray productList(Call c, Predicate<JSONObject> keep) throws JSONException {
        List<JSONObject> ps = new ArrayList<>(list(products));
        ps.removeIf(keep.negate());
        Comparator<JSONObject> price = Comparator.comparingDouble(p -> p.optDouble("product_price"));
        Comparator<JSONObject> name = Comparator.comparing(p -> p.optString("product_name").toLowerCase());
        List<Comparator<JSONObject>> sorts = List.of(price, price.reversed(), name, name.reversed());
        int sort = c.num("sort_option", 0);
        if (sort >= 1 && sort <= 4) {
            ps.sort(sorts.get(sort - 1));
        }
        return summaries(ps, c);
    }

    /** The products filed in the category or in any of its sub-categories. */
    JSONArray categoryProducts(Call c) throws JSONException {
        List<String> ids = new ArrayList<>(List.of(c.arg("category_id")));
        for (int i = 0; i < ids.size(); i++) {
            for (JSONObject cat : list(data.getJSONArray("categories"))) {
                if (cat.getString("parent").equals(ids.get(i))) {
                    ids.add(cat.getString("category_id"));
                }
            }
        }
        return productList(c, p -> ids.contains(p.optString("category_id")));
    }

    JSONArray search(Call c) throws JSONException {
        String word = c.arg("key_word").toLowerCase();
        return productList(c, p -> p.optString("product_name").toLowerCase().contains(word)
                && (c.arg("category_id").isEmpty() || p.optString("category_id").equals(c.arg("category_id"))));
    }

    JSONArray productDetail(Call c) throws JSONException {
        JSONObject p = product(c.arg("product_id"));
        JSONArray images = new JSONArray();
        for (int i = 0; i < p.getJSONArray("images").length(); i++) {
            images.put(c.image(p.getJSONArray("images").getString(i)));
        }
        JSONObject detail = summary(p, c).put("product_description", p.getString("product_description"))
                .put("product_images", images).put("product_qty", p.getString("qty")).put("options", p.getJSONArray("options"));
        detail.remove("product_image");
        return array(detail);
    }

    JSONArray reviews(Call c) throws JSONException {
        return new JSONArray(page(list(product(c.arg("product_id")).getJSONArray("reviews")), c));
    }

    JSONArray banners(Call c) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject b : page(list(data.getJSONArray("banners")), c)) {
            out.put(new JSONObject().put("image_path", c.image(b.getString("image"))).put("url", b.getString("url")));
        }
        return out;
    }

    JSONArray storeView(Call c) throws JSONException {
        JSONObject shop = c.arg("store_id").isEmpty() ? c.store : find(data.getJSONArray("stores"), "store_id", c.arg("store_id"));
        if (shop == null) {
            throw new Fail("Store not found.");
        }
        JSONObject view = new JSONObject(data.getJSONObject("store_view").toString());
        view.getJSONObject("store_config").put("store_id", shop.getInt("store_id")).put("store_name", shop.getString("store_name"));
        return array(view);
    }

    JSONArray cmsPages(Call c) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject page : list(data.getJSONArray("cms_pages"))) {
            out.put(new JSONObject(page.toString()).put("icon", c.image(page.getString("icon"))));
        }
        return out;
    }

    // ---- customers

    JSONObject login(Call c) throws JSONException {
        JSONObject cu = customer(c.arg("user_email"));
        if (cu == null || !cu.getString("password").equals(c.in.optString("user_password"))) {
            throw new Fail("Invalid login or password.");
        }
        return cu;
    }

    JSONObject signedIn(Call c) {
        if (c.s.customer == null) {
            throw new Fail("Please sign in first.");
        }
        return c.s.customer;
    }

    JSONArray signIn(Call c) throws JSONException {
        c.s.customer = login(c);
        c.message = "You are signed in.";
        return array(pick(c.s.customer, true, "user_name", "user_email").put("cart_qty", Checkout.cartQty(c.s)));
    }

    /** Signing out leaves an empty session: no customer, cart or checkout. */
    JSONArray signOut(Call c) {
        c.s.customer = c.s.coupon = c.s.shipping = c.s.checkout = null;
        c.s.cart.clear();
        c.message = "You are now signed out.";
        return new JSONArray();
    }

    /** The profile keys sent, after the name and e-mail are checked; the e-mail must be free. */
    JSONObject profileOf(Call c, JSONObject self) throws JSONException {
        JSONObject other = customer(c.arg("user_email"));
        if (c.arg("user_name").isEmpty() || !c.arg("user_email").contains("@") || (other != null && other != self)) {
            throw new Fail(other != null && other != self ? "There is already an account with this e-mail address."
                    : "Please enter your name and a valid e-mail address.");
        }
        return pick(c.in, false, PROFILE);
    }

    JSONArray register(Call c) throws JSONException {
        JSONObject cu = profileOf(c, null);
        checkNewPassword(c.in.optString("user_password"), c.in.optString("user_password"));
        customers.put(cu.put("password", c.in.optString("user_password")).put("addresses", new JSONArray()));
        c.message = "Thank you for registering with " + c.store.getString("store_name") + ".";
        return new JSONArray();
    }

    JSONArray forgotPassword(Call c) throws JSONException {
        if (customer(c.arg("user_email")) == null) {
            throw new Fail("There is no account with the e-mail address " + c.arg("user_email") + ".");
        }
        c.message = "A link to reset your password has been sent to " + c.arg("user_email") + ".";
        return new JSONArray();
    }

    JSONArray profile(Call c) throws JSONException {
        return array(pick(login(c), false, PROFILE));
    }

    JSONArray changeUser(Call c) throws JSONException {
        JSONObject cu = signedIn(c);
        JSONObject changes = profileOf(c, cu);
        if (c.arg("change_password").equals("1")) {
            if (!cu.getString("password").equals(c.in.optString("old_password"))) {
                throw new Fail("The current password is not correct.");
            }
            checkNewPassword(c.in.optString("new_password"), c.in.optString("com_password"));
            cu.put("password", c.in.optString("new_password"));
        }
        for (JSONObject o : list(orders)) {
            if (o.getString("customer").equalsIgnoreCase(cu.getString("user_email"))) {
                o.put("customer", c.arg("user_email"));
            }
        }
        for (String key : PROFILE) {
            if (changes.has(key)) {
                cu.put(key, changes.getString(key));
            }
        }
        c.message = "The account information has been saved.";
        return new JSONArray();
    }

    /** A new address, or with address_id the new content of that one. */
    JSONArray saveAddress(Call c) throws JSONException {
        JSONArray book = signedIn(c).getJSONArray("addresses");
        JSONObject old = find(book, "address_id", c.arg("address_id"));
        if (!c.arg("address_id").isEmpty() && old == null) {
            throw new Fail("Address not found.");
        }
        JSONObject a = bookEntry(c.in, book);
        if (old == null) {
            book.put(a);
        } else {
            book.put(list(book).indexOf(old), a.put("address_id", old.getInt("address_id")));
        }
        c.message = "The address has been saved.";
        return new JSONArray();
    }

    /** The customer's orders, newest first, with the items' images as URLs. */
    List<JSONObject> ordersOf(Call c) throws JSONException {
        String email = login(c).getString("user_email");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : list(orders)) {
            if (o.getString("customer").equalsIgnoreCase(email)) {
                JSONObject out = new JSONObject(o.toString());
                for (JSONObject item : list(out.getJSONArray("order_items"))) {
                    item.put("product_image", c.image((String) item.remove("image")));
                }
                mine.add(0, out.put("recipient", o.getJSONObject("shipping_address").getString("name")));
            }
        }
        return mine;
    }

    JSONArray orderHistory(Call c) throws JSONException {
        return new JSONArray(page(ordersOf(c), c));
    }

    JSONArray orderDetail(Call c) throws JSONException {
        for (JSONObject o : ordersOf(c)) {
            if (o.getString("order_id").equals(c.arg("order_id"))) {
                JSONObject t = o.getJSONObject("total");
                for (String a : new String[] {"shipping_address", "billing_address"}) {
                    if (o.getJSONObject(a).optString("state_name").isEmpty()) {
                        o.getJSONObject(a).put("state_name", JSONObject.NULL);
                    }
                }
                // no coupon, no state: left null, as the app reads absent values
                return array(o.put("order_gift_code", o.getString("coupon").isEmpty() ? null : o.getString("coupon"))
                        .put("order_total", t.optString("grand_total_incl_tax", t.optString("grand_total")))
                        .put("order_subtotal", t.optString("subtotal_excl_tax", t.optString("subtotal")))
                        .put("tax", t.optString("tax", "0.00")).put("discount", t.optString("discount", "0.00")));
            }
        }
        throw new Fail("Order not found.");
    }
}

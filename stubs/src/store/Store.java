// Stand-in of the store's server (outside code that can't be had here), not the real one: its
// in-memory state, the catalogue, the store configuration and the customer accounts.
package store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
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
        JSONObject customer;
        final List<JSONObject> cart = new ArrayList<>();
        JSONObject coupon;
        JSONObject shipping;
        JSONObject checkout;

        void reset() {
            customer = null;
            cart.clear();
            coupon = shipping = checkout = null;
        }
    }

    static final String[] PROFILE = {"user_name", "user_email", "prefix", "suffix", "gender", "taxvat", "day", "month", "year"};
    static final String[] ADDRESS = {"prefix", "name", "suffix", "street", "city", "state_name", "state_code", "zip",
            "country_code", "country_name", "phone", "email", "taxvat", "gender", "day", "month", "year", "fax", "company"};
    static final String[] REQUIRED = {"name", "street", "city", "zip", "country_code", "phone", "email"};

    final JSONObject data;
    final JSONArray products, customers, orders;
    final Map<String, Session> sessions = new HashMap<>();
    int lastAddressId, lastOrderId;
    long lastInvoice;

    Store(String json) throws JSONException {
        data = new JSONObject(json);
        products = data.getJSONArray("products");
        customers = data.getJSONArray("customers");
        orders = data.getJSONArray("orders");
        int reviewId = 0;
        for (JSONObject p : list(products)) {
            for (JSONObject r : list(p.getJSONArray("reviews"))) {
                r.put("review_id", ++reviewId);
            }
        }
        for (JSONObject cu : list(customers)) {
            for (JSONObject a : list(cu.getJSONArray("addresses"))) {
                lastAddressId = Math.max(lastAddressId, a.getInt("address_id"));
            }
        }
        for (JSONObject o : list(orders)) {
            lastOrderId = Math.max(lastOrderId, o.getInt("order_id"));
            lastInvoice = Math.max(lastInvoice, Long.parseLong(o.getString("order_code")));
            double subtotal = 0;
            for (JSONObject item : list(o.getJSONArray("order_items"))) {
                subtotal += item.getDouble("product_price") * item.getInt("product_qty");
            }
            o.put("total", totals(subtotal, o.getDouble("s_fee"), 0, 0));
        }
    }

    // ---- helpers -----------------------------------------------------------------------------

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

    static JSONArray array(Object... items) {
        JSONArray out = new JSONArray();
        for (Object item : items) {
            out.put(item);
        }
        return out;
    }

    static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static double round(double amount) {
        return Double.parseDouble(money(amount));
    }

    /** The offset/limit page of a list. */
    static List<JSONObject> page(List<JSONObject> all, Call c) {
        int from = Math.min(Math.max(c.num("offset", 0), 0), all.size());
        int limit = c.num("limit", all.size());
        return all.subList(from, Math.min(all.size(), from + Math.max(limit, 0)));
    }

    /** The totals object; a null fee means no shipping method yet, a zero rate no tax. */
    JSONObject totals(double subtotal, Double fee, double discount, double rate) throws JSONException {
        JSONObject t = new JSONObject().put("currency_symbol", config("store_config").getString("currency_symbol"));
        double shipping = fee == null ? 0 : fee;
        double net = subtotal + shipping + discount;
        if (discount != 0) {
            t.put("discount", money(discount));
        }
        if (rate == 0) {
            t.put("subtotal", money(subtotal)).put("grand_total", money(net));
            return fee == null ? t : t.put("shipping_handling", money(shipping));
        }
        double tax = round(net * rate / 100);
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

    /** The address as sent, once its required fields are there, with its country's name. */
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

    static void checkNewPassword(String password, String confirm) {
        if (password.length() < 6) {
            throw new Fail("Please enter a password of 6 or more characters.");
        }
        if (!password.equals(confirm)) {
            throw new Fail("Please make sure your passwords match.");
        }
    }

    // ---- catalogue ---------------------------------------------------------------------------

    JSONArray categories(Call c) throws JSONException {
        String parent = c.arg("category_id").isEmpty() ? "0" : c.arg("category_id");
        JSONArray all = data.getJSONArray("categories");
        if (!parent.equals("0") && find(all, "category_id", parent) == null) {
            throw new Fail("Category not found.");
        }
        JSONArray out = new JSONArray();
        for (JSONObject cat : list(all)) {
            if (cat.getString("parent").equals(parent)) {
                String id = cat.getString("category_id");
                out.put(new JSONObject().put("category_id", cat.getInt("category_id"))
                        .put("category_name", cat.getString("category_name"))
                        .put("category_image", c.image("category-" + id))
                        .put("has_child", find(all, "parent", id) != null ? "YES" : "NO"));
            }
        }
        return out;
    }

    JSONObject summary(JSONObject p, Call c) throws JSONException {
        return new JSONObject().put("product_id", p.getString("product_id")).put("product_name", p.getString("product_name"))
                .put("product_price", p.getString("product_price"))
                .put("product_image", c.image(p.getJSONArray("images").getString(0)))
                .put("stock_status", p.getInt("qty") > 0 ? "1" : "0");
    }

    JSONArray summaries(List<JSONObject> ps, Call c) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject p : page(ps, c)) {
            out.put(summary(p, c));
        }
        return out;
    }

    /** The products that pass, sorted by sort_option, one page of them. */
    JSONArray productList(Call c, Predicate<JSONObject> keep) throws JSONException {
        List<JSONObject> ps = new ArrayList<>();
        for (JSONObject p : list(products)) {
            if (keep.test(p)) {
                ps.add(p);
            }
        }
        Comparator<JSONObject> price = Comparator.comparingDouble(p -> p.optDouble("product_price"));
        Comparator<JSONObject> name = Comparator.comparing(p -> p.optString("product_name").toLowerCase());
        switch (c.arg("sort_option")) {
            case "1": ps.sort(price); break;
            case "2": ps.sort(price.reversed()); break;
            case "3": ps.sort(name); break;
            case "4": ps.sort(name.reversed()); break;
            default: break;
        }
        return summaries(ps, c);
    }

    JSONArray allProducts(Call c) throws JSONException {
        return productList(c, p -> true);
    }

    JSONArray categoryProducts(Call c) throws JSONException {
        return productList(c, p -> p.optString("category_id").equals(c.arg("category_id")));
    }

    JSONArray search(Call c) throws JSONException {
        String word = c.arg("key_word").toLowerCase();
        String category = c.arg("category_id");
        return productList(c, p -> p.optString("product_name").toLowerCase().contains(word)
                && (category.isEmpty() || p.optString("category_id").equals(category)));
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

    JSONArray related(Call c) throws JSONException {
        JSONArray ids = product(c.arg("product_id")).getJSONArray("related");
        List<JSONObject> ps = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            ps.add(product(ids.getString(i)));
        }
        return summaries(ps, c);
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

    JSONArray spotProducts(Call c) throws JSONException {
        JSONArray ids = data.getJSONArray("spot_products");
        List<JSONObject> ps = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            ps.add(product(ids.getString(i)));
        }
        return summaries(ps, c);
    }

    // ---- store configuration -----------------------------------------------------------------

    JSONArray stores(Call c) throws JSONException {
        return data.getJSONArray("stores");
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

    JSONArray plugins(Call c) throws JSONException {
        return data.getJSONArray("plugins");
    }

    JSONArray cmsPages(Call c) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject page : list(data.getJSONArray("cms_pages"))) {
            out.put(new JSONObject(page.toString()).put("icon", c.image(page.getString("icon"))));
        }
        return out;
    }

    JSONArray countries(Call c) throws JSONException {
        return data.getJSONArray("countries");
    }

    // ---- customers ---------------------------------------------------------------------------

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
        return array(new JSONObject().put("user_name", c.s.customer.getString("user_name"))
                .put("user_email", c.s.customer.getString("user_email")).put("cart_qty", Checkout.cartQty(c.s)));
    }

    JSONArray signOut(Call c) {
        c.s.reset();
        c.message = "You are now signed out.";
        return new JSONArray();
    }

    JSONArray register(Call c) throws JSONException {
        String email = c.arg("user_email");
        if (c.arg("user_name").isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+")) {
            throw new Fail("Please enter your name and a valid e-mail address.");
        }
        if (customer(email) != null) {
            throw new Fail("There is already an account with this e-mail address.");
        }
        String password = c.in.optString("user_password");
        checkNewPassword(password, password);
        JSONObject cu = new JSONObject().put("password", password).put("addresses", new JSONArray());
        for (String key : PROFILE) {
            if (!c.arg(key).isEmpty()) {
                cu.put(key, c.arg(key));
            }
        }
        customers.put(cu);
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
        JSONObject out = new JSONObject(login(c).toString());
        out.remove("password");
        out.remove("addresses");
        return array(out);
    }

    JSONArray changeUser(Call c) throws JSONException {
        JSONObject cu = signedIn(c);
        String email = c.arg("user_email");
        JSONObject other = customer(email);
        if (c.arg("user_name").isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+") || (other != null && other != cu)) {
            throw new Fail(other != null && other != cu ? "There is already an account with this e-mail address."
                    : "Please enter your name and a valid e-mail address.");
        }
        if (c.arg("change_password").equals("1")) {
            if (!cu.getString("password").equals(c.in.optString("old_password"))) {
                throw new Fail("The current password is not correct.");
            }
            checkNewPassword(c.in.optString("new_password"), c.in.optString("com_password"));
            cu.put("password", c.in.optString("new_password"));
        }
        for (JSONObject o : list(orders)) {
            if (o.optString("customer").equalsIgnoreCase(cu.getString("user_email"))) {
                o.put("customer", email);
            }
        }
        for (String key : PROFILE) {
            if (!c.arg(key).isEmpty()) {
                cu.put(key, c.arg(key));
            }
        }
        c.message = "The account information has been saved.";
        return new JSONArray();
    }

    JSONArray addresses(Call c) throws JSONException {
        return signedIn(c).getJSONArray("addresses");
    }

    JSONArray saveAddress(Call c) throws JSONException {
        JSONArray book = signedIn(c).getJSONArray("addresses");
        JSONObject a = new JSONObject();
        for (String key : ADDRESS) {
            if (!c.arg(key).isEmpty()) {
                a.put(key, c.arg(key));
            }
        }
        a.put("state_id", c.arg("state_id").isEmpty() ? JSONObject.NULL : c.arg("state_id"));
        address(a, "");
        if (c.arg("address_id").isEmpty()) {
            book.put(a.put("address_id", ++lastAddressId));
        } else {
            JSONObject old = find(book, "address_id", c.arg("address_id"));
            if (old == null) {
                throw new Fail("Address not found.");
            }
            book.put(list(book).indexOf(old), a.put("address_id", old.getInt("address_id")));
        }
        c.message = "The address has been saved.";
        return new JSONArray();
    }

    /** An order as the history and the detail show it: item images as URLs. */
    JSONObject orderReply(JSONObject o, Call c) throws JSONException {
        JSONObject out = new JSONObject(o.toString());
        JSONArray items = out.getJSONArray("order_items");
        for (JSONObject item : list(items)) {
            item.put("product_image", c.image((String) item.remove("image")));
        }
        return out;
    }

    List<JSONObject> ordersOf(JSONObject cu) throws JSONException {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : list(orders)) {
            if (o.optString("customer").equalsIgnoreCase(cu.getString("user_email"))) {
                mine.add(o);
            }
        }
        Collections.reverse(mine);
        return mine;
    }

    JSONArray orderHistory(Call c) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : page(ordersOf(login(c)), c)) {
            out.put(orderReply(o, c).put("recipient", o.getJSONObject("shipping_address").getString("name")));
        }
        return out;
    }

    JSONArray orderDetail(Call c) throws JSONException {
        for (JSONObject o : ordersOf(login(c))) {
            if (o.getString("order_id").equals(c.arg("order_id"))) {
                JSONObject t = o.getJSONObject("total");
                return array(orderReply(o, c).put("order_gift_code", o.getString("coupon"))
                        .put("order_total", t.optString("grand_total_incl_tax", t.optString("grand_total")))
                        .put("order_subtotal", t.optString("subtotal_excl_tax", t.optString("subtotal")))
                        .put("tax", t.optString("tax", "0.00")).put("discount", t.optString("discount", "0.00")));
            }
        }
        throw new Fail("Order not found.");
    }
}

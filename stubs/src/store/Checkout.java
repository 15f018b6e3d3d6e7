// Stand-in of the store's server (outside code that can't be had here), not the real one: the
// session's cart, its totals and the checkout that turns it into an order.
package store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.Year;
import java.time.format.DateTimeFormatter;

import store.Store.Session;
import store.StoreServer.Call;
import store.StoreServer.Fail;

class Checkout {
    private final Store store;
    private int lastLineId;

    Checkout(Store store) {
        this.store = store;
    }

    /** The quantity in the cart, of one product or (null) of all. */
    static int qty(Session s, String productId) {
        int qty = 0;
        for (JSONObject line : s.cart) {
            qty += productId == null || line.optString("product_id").equals(productId) ? line.optInt("qty") : 0;
        }
        return qty;
    }

    static String cartQty(Session s) {
        return String.valueOf(qty(s, null));
    }

    boolean inStock(Session s, String productId) throws JSONException {
        return qty(s, productId) <= store.product(productId).getInt("qty");
    }

    boolean canCheckout(Session s) throws JSONException {
        for (JSONObject line : s.cart) {
            if (!inStock(s, line.getString("product_id"))) {
                return false;
            }
        }
        return !s.cart.isEmpty();
    }

    /** Tax applies once checkout has a shipping address in a country with a rate. */
    JSONObject totals(Session s) throws JSONException {
        double subtotal = 0;
        for (JSONObject line : s.cart) {
            subtotal += line.getDouble("unit") * line.getInt("qty");
        }
        double discount = s.coupon == null ? 0 : Double.parseDouble(Store.money(subtotal * s.coupon.getDouble("percent") / 100));
        double rate = s.checkout == null ? 0 : store.data.getJSONObject("tax_rates")
                .optDouble(s.checkout.getJSONObject("shipping").getString("country_code").toUpperCase(), 0);
        return store.totals(subtotal, s.shipping == null ? null : s.shipping.getDouble("s_method_fee"), discount, rate);
    }

    JSONArray lines(Call c) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject line : c.s.cart) {
            JSONObject p = store.product(line.getString("product_id"));
            out.put(store.summary(p, c).put("cart_item_id", line.getString("cart_item_id"))
                    .put("product_price", Store.money(line.getDouble("unit"))).put("product_qty", line.getString("qty"))
                    .put("stock", inStock(c.s, p.getString("product_id")) ? "In stock" : "Out of stock")
                    .put("options", line.getJSONArray("options")));
        }
        return out;
    }

    JSONArray cart(Call c) throws JSONException {
        c.top.put("cart_qty", cartQty(c.s)).put("is_can_checkout", canCheckout(c.s) ? "1" : "0").put("total", totals(c.s));
        return lines(c);
    }

    /** A select option is chosen by its option_type_id, a text option by a non-empty option_value. */
    JSONArray addToCart(Call c) throws JSONException {
        JSONObject p = store.product(c.arg("product_id"));
        int qty = c.num("product_qty", 0);
        if (qty < 1) {
            throw new Fail("Please enter a valid quantity.");
        }
        JSONArray chosen = new JSONArray();
        double unit = p.getDouble("product_price");
        for (JSONObject option : Store.list(p.getJSONArray("options"))) {
            boolean text = option.getString("option_type").equals("text"), given = false;
            JSONArray values = option.getJSONArray("values");
            for (JSONObject e : Store.list(c.in.optJSONArray("options"))) {
                JSONObject v = text ? values.getJSONObject(0) : Store.find(values, "option_type_id", e.optString("option_type_id"));
                String value = v == null ? "" : text ? e.optString("option_value").trim() : v.getString("option_value");
                if (e.optString("option_id").equals(option.getString("option_id")) && !value.isEmpty()) {
                    chosen.put(new JSONObject().put("option_title", option.getString("option_title"))
                            .put("option_value", value).put("option_price", v.getDouble("option_price") == 0 ? "0" : v.getString("option_price")));
                    unit += v.getDouble("option_price");
                    given = true;
                }
            }
            if (!given && option.getString("is_required").equals("YES")) {
                throw new Fail("Please specify the product's required option \"" + option.getString("option_title") + "\".");
            }
        }
        if (qty(c.s, p.getString("product_id")) + qty > p.getInt("qty")) {
            throw new Fail("The requested quantity for \"" + p.getString("product_name") + "\" is not available.");
        }
        JSONObject line = null;
        for (JSONObject l : c.s.cart) {
            boolean same = l.getString("product_id").equals(p.getString("product_id"));
            line = same && l.getJSONArray("options").toString().equals(chosen.toString()) ? l : line;
        }
        if (line == null) {
            c.s.cart.add(new JSONObject().put("cart_item_id", ++lastLineId).put("product_id", p.getString("product_id"))
                    .put("qty", qty).put("unit", unit).put("options", chosen));
        } else {
            line.put("qty", line.getInt("qty") + qty);
        }
        c.message = p.getString("product_name") + " was added to your shopping cart.";
        return Store.array(new JSONObject().put("cart_qty", cartQty(c.s)));
    }

    /** New quantities by cart_item_id; 0 removes the line. */
    JSONArray editCart(Call c) throws JSONException {
        for (JSONObject item : Store.list(c.in.optJSONArray("cart_items"))) {
            JSONObject line = null;
            for (JSONObject l : c.s.cart) {
                line = l.getString("cart_item_id").equals(item.optString("cart_item_id")) ? l : line;
            }
            int qty = item.optString("product_qty").trim().matches("\\d+") ? Integer.parseInt(item.optString("product_qty").trim()) : -1;
            if (line == null || qty < 0) {
                throw new Fail(line == null ? "The cart item was not found." : "Please enter a valid quantity.");
            }
            if (qty == 0) {
                c.s.cart.remove(line);
            } else {
                line.put("qty", qty);
            }
        }
        c.message = "Your shopping cart has been updated.";
        return cart(c);
    }

    /** Signed in, as a guest (no password) or as a new customer (a password): keeps the addresses. */
    JSONArray orderConfig(Call c) throws JSONException {
        Session s = c.s;
        if (s.cart.isEmpty()) {
            throw new Fail("Your shopping cart is empty.");
        }
        JSONObject shipping = store.address(c.in.optJSONObject("shippingAddress"), "shipping ");
        JSONObject billing = store.address(c.in.optJSONObject("billingAddress"), "billing ");
        String password = s.customer == null ? c.in.optString("customer_password") : "";
        if (s.customer == null && password.isEmpty() && store.config("checkout_config").getInt("enable_guest_checkout") != 1) {
            throw new Fail("Please sign in or register to check out.");
        }
        if (!password.isEmpty()) {
            if (store.customer(billing.getString("email")) != null) {
                throw new Fail("There is already an account with this e-mail address.");
            }
            Store.checkNewPassword(password, c.in.optString("confirm_password"));
        }
        s.checkout = new JSONObject().put("shipping", shipping).put("billing", billing).put("password", password);
        c.top.put("total", totals(s));
        boolean agreements = store.config("checkout_config").getInt("enable_agreements") != 0;
        return Store.array(new JSONObject().put("shipping_method", store.data.getJSONArray("shipping_methods"))
                .put("payment_method", store.data.getJSONArray("payment_methods"))
                .put("condition", agreements ? store.data.getJSONArray("conditions") : new JSONArray()).put("items", lines(c)));
    }

    JSONArray saveShippingMethod(Call c) throws JSONException {
        JSONObject method = Store.find(store.data.getJSONArray("shipping_methods"), "s_method_id", c.arg("s_method_id"));
        if (method == null || !method.getString("s_method_code").equals(c.arg("s_method_code"))) {
            throw new Fail("Please choose a valid shipping method.");
        }
        c.s.shipping = method;
        c.top.put("total", totals(c.s));
        c.message = "The shipping method has been saved.";
        return new JSONArray();
    }

    /** A known code applies, "" removes the coupon. */
    JSONArray setCoupon(Call c) throws JSONException {
        String code = c.arg("coupon_code");
        JSONObject coupon = Store.find(store.data.getJSONArray("coupons"), "code", code);
        if (!code.isEmpty() && coupon == null) {
            throw new Fail("Coupon code \"" + code + "\" is not valid.");
        }
        c.s.coupon = coupon;
        c.top.put("total", totals(c.s));
        c.message = code.isEmpty() ? "You canceled the coupon code." : "You used coupon code \"" + code + "\".";
        return new JSONArray();
    }

    static void checkCard(Call c, JSONObject method) throws JSONException {
        int month = c.num("expired_month", 0);
        String error = Store.find(method.getJSONArray("cc_types"), "cc_code", c.arg("card_type")) == null ? "credit card type"
                : !c.arg("card_number").replace(" ", "").matches("\\d{13,19}") ? "credit card number"
                : month < 1 || month > 12 || c.num("expired_year", 0) < Year.now().getValue() ? "expiration date"
                : method.optString("useccv").equals("1") && !c.arg("cc_id").matches("\\d{3,4}") ? "card verification number" : null;
        if (error != null) {
            throw new Fail("Please enter a valid " + error + ".");
        }
    }

    /** Checks the session and the payment, then turns the cart into an order. */
    JSONArray placeOrder(Call c) throws JSONException {
        Session s = c.s;
        JSONObject method = Store.find(store.data.getJSONArray("payment_methods"), "payment_method", c.arg("payment_method"));
        if (s.cart.isEmpty() || s.checkout == null || s.shipping == null || method == null || !canCheckout(s)) {
            throw new Fail(s.cart.isEmpty() ? "Your shopping cart is empty." : s.checkout == null ? "Please enter your addresses first."
                    : s.shipping == null ? "Please choose a shipping method." : method == null ? "Please choose a payment method."
                    : "Some of the products are not available in the requested quantity.");
        }
        if (method.getString("show_type").equals("1")) {
            checkCard(c, method);
        }
        if (store.config("checkout_config").getInt("enable_agreements") != 0 && !c.arg("condition").equals("1")) {
            throw new Fail("Please agree to all the terms and conditions before placing the order.");
        }
        JSONObject billing = s.checkout.getJSONObject("billing");
        if (!s.checkout.getString("password").isEmpty()) {
            s.customer = new JSONObject().put("user_email", billing.getString("email")).put("user_name", billing.getString("name"))
                    .put("password", s.checkout.getString("password")).put("addresses", Store.array(store.bookEntry(billing, new JSONArray())));
            store.customers.put(s.customer);
        }
        JSONArray items = new JSONArray();
        for (JSONObject line : s.cart) {
            JSONObject p = store.product(line.getString("product_id"));
            p.put("qty", p.getInt("qty") - line.getInt("qty"));
            items.put(new JSONObject().put("product_name", p.getString("product_name")).put("product_price", Store.money(line.getDouble("unit")))
                    .put("product_qty", line.getString("qty")).put("image", p.getJSONArray("images").getString(0)));
        }
        String[] address = {"name", "street", "city", "state_name", "zip", "country_name", "phone", "email"};
        int id = 100000000 + store.orders.length() + 1;
        String invoice = String.valueOf(id);
        store.orders.put(new JSONObject().put("order_id", id).put("order_code", invoice)
                .put("order_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .put("order_status", "Pending").put("customer", s.customer == null ? "" : s.customer.getString("user_email"))
                .put("shipping_method", s.shipping.getString("s_method_title")).put("s_fee", s.shipping.getString("s_method_fee"))
                .put("payment_method", method.getString("title")).put("coupon", s.coupon == null ? "" : s.coupon.getString("code"))
                .put("shipping_address", Store.pick(s.checkout.getJSONObject("shipping"), true, address))
                .put("billing_address", Store.pick(billing, true, address)).put("order_items", items).put("total", totals(s)));
        s.cart.clear();
        s.coupon = s.shipping = s.checkout = null;
        c.message = "Thank you for your purchase!";
        return Store.array(new JSONObject().put("invoice_number", invoice));
    }
}

/*
 * Wraps one order detail object. The constructor parses the nested billing and shipping addresses,
 * the totals and the items up front, while the scalar fields are read from the kept JSONObject
 * each time a getter runs. The constructor throws JSONException when billing_address or
 * order_items is missing, so no half-built detail is returned.
 */
package com.obvofen.model.customer;

import com.obvofen.model.checkout.TotalPrice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The detail of a past order, read from the order detail reply. Optional keys that are absent
 * give null (the detail screen hides their rows); the discount defaults to "0".
 */
public class OrderHisDetail {
	private final JSONObject order;
	private final ShippingAddress shipping_address;
	private final BillingAddress billing_address;
	private final TotalPrice total_price = new TotalPrice();
	private final ArrayList<OrderItem> order_item = new ArrayList<OrderItem>();

	public OrderHisDetail(JSONObject order) throws JSONException {
		this.order = order;
		// optJSONObject gives null both for an absent key and for a value that is not an object,
		// and either case leaves shipping_address null.
		JSONObject shipping = order.optJSONObject("shipping_address");
		shipping_address = shipping == null ? null : new ShippingAddress(shipping);
		billing_address = new BillingAddress(order.getJSONObject("billing_address"));
		total_price.setObject(order.optJSONObject("total"));
		JSONArray items = order.getJSONArray("order_items");
		for (int i = 0; i < items.length(); i++) {
			order_item.add(new OrderItem(items.getJSONObject(i)));
		}
	}

	private String get(String key) {
		// isNull is true for a missing key and for JSON null, so both return null; any other value
		// comes back as text, e.g. the number 12.5 becomes "12.5".
		return order.isNull(key) ? null : order.optString(key);
	}

	public String getOrder_date() { return get("order_date"); }
	public String getOrder_code() { return get("order_code"); }
	public String getOrder_total() { return get("order_total"); }
	public String getOrder_subtotal() { return get("order_subtotal"); }
	public String getOrder_gift_code() { return get("order_gift_code"); }
	public String getShipping_method() { return get("shipping_method"); }
	public String getPayment_method() { return get("payment_method"); }
	public String getS_fee() { return get("s_fee"); }
	public String getTax() { return get("tax"); }
	public String getDiscount() { return order.optString("discount", "0"); }
	public ShippingAddress getShipping_address() { return shipping_address; }
	public BillingAddress getBilling_address() { return billing_address; }
	public TotalPrice getTotal_price() { return total_price; }
	public ArrayList<OrderItem> getOrder_item() { return order_item; }
}

/*
 * Copies four fields of one order line out of its JSON object once, at construction.
 */
package com.obvofen.model.customer;

import org.json.JSONObject;

/**
 * One line of a past order.
 */
public class OrderItem {
	private final String product_name, product_price, product_qty, product_image;

	public OrderItem(JSONObject item) {
		product_name = item.optString("product_name");
		// Price and quantity fall back to "0" when the key is absent, while name and image fall
		// back to optString's "".
		product_price = item.optString("product_price", "0");
		product_qty = item.optString("product_qty", "0");
		product_image = item.optString("product_image");
	}

	public String getProduct_name() { return product_name; }
	public String getProduct_price() { return product_price; }
	public String getProduct_qty() { return product_qty; }
	public String getProduct_image() { return product_image; }
}

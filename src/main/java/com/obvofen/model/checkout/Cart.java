/*
 * Builds one cart line from a JSON object in the constructor and keeps its values as the server's
 * strings, with the chosen options as checkout Option objects. getList turns a whole reply array
 * into lines, and setQty lets the cart screen change the quantity locally. The class is
 * Serializable, as are its options, so a line and its options serialize together.
 */
package com.obvofen.model.checkout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One cart line, as checkout/get_cart/, checkout/edit_cart/ and the order config's items send it.
 * The quantity is the one typed in the cart until the cart is updated.
 */
public class Cart implements Serializable {
	private String cart_item_id;
	private String product_name;
	private String product_price;
	private String qty;
	private String product_image;
	private String stock;
	private ArrayList<Option> options = new ArrayList<Option>();

	/**
	 * cart_item_id, product_name, product_price and product_qty are required: getString throws
	 * JSONException when one is missing, and no line is built. Image and stock default to "".
	 */
	public Cart(JSONObject json) throws JSONException {
		cart_item_id = json.getString("cart_item_id");
		product_name = json.getString("product_name");
		product_price = json.getString("product_price");
		qty = json.getString("product_qty");
		product_image = json.optString("product_image", "");
		stock = json.optString("stock", "");
		JSONArray j_options = json.optJSONArray("options");
		// The null check lets a line without an options array parse with no options.
		for (int i = 0; j_options != null && i < j_options.length(); i++) {
			options.add(new Option(j_options.getJSONObject(i)));
		}
	}

	/** The lines of a reply's array. */
	public static ArrayList<Cart> getList(JSONArray lines) throws JSONException {
		// A line that fails to parse throws out of getList, so the caller gets either every line
		// or none.
		ArrayList<Cart> list = new ArrayList<Cart>();
		for (int i = 0; i < lines.length(); i++) {
			list.add(new Cart(lines.getJSONObject(i)));
		}
		return list;
	}

	public String getCart_item_id() {
		return cart_item_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getProduct_price() {
		return product_price;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getProduct_image() {
		return product_image;
	}

	public String getStock() {
		return stock;
	}

	public ArrayList<Option> getOptions() {
		return options;
	}
}

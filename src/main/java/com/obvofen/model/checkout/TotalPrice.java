package com.obvofen.model.checkout;

import org.json.JSONObject;

/**
 * The totals of a cart, an order review or a past order. Every value is the server's plain number
 * as a string; "" means the row is not shown.
 */
public class TotalPrice {
	private static final String[] KEYS = { "subtotal", "subtotal_excl_tax",
			"subtotal_incl_tax", "shipping_handling",
			"shipping_handling_excl_tax", "shipping_handling_incl_tax",
			"discount", "tax", "grand_total", "grand_total_excl_tax",
			"grand_total_incl_tax", "currency_symbol" };
	private String[] values = { "", "", "", "", "", "", "", "", "", "", "", "" };

	/** Fills every value from the reply's "total" object; a key that is absent gives "". */
	public void setObject(JSONObject total) {
		for (int i = 0; i < KEYS.length; i++) {
			values[i] = total == null ? "" : total.optString(KEYS[i], "");
		}
	}

	public String getSubtotal() { return values[0]; }
	public String getSubtotal_excl_tax() { return values[1]; }
	public String getSubtotal_incl_tax() { return values[2]; }
	public String getShipping_handling() { return values[3]; }
	public String getShipping_handling_excl_tax() { return values[4]; }
	public String getShipping_handling_incl_tax() { return values[5]; }
	public String getDiscount() { return values[6]; }
	public String getTax() { return values[7]; }
	public String getGrand_total() { return values[8]; }
	public String getGrand_total_excl_tax() { return values[9]; }
	public String getGrand_total_incl_tax() { return values[10]; }
	public String getCurrencySymbol() { return values[11]; }

	/** True when no price value is set (the currency symbol alone does not count). */
	public boolean isEmpty() {
		for (int i = 0; i < KEYS.length - 1; i++) {
			if (!values[i].equals("")) {
				return false;
			}
		}
		return true;
	}
}

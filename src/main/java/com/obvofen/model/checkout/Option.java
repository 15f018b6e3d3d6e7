/*
 * Holds one option chosen on a cart line, read from JSON with each missing key becoming "". It is
 * Serializable, so it serializes together with its Cart.
 */
package com.obvofen.model.checkout;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An option chosen on a cart line: {"option_title","option_value","option_price"}.
 */
public class Option implements Serializable {
	private String option_title;
	private String option_value;
	private String option_price;

	/**
	 * optString with a fallback does not throw, so an option with missing keys still builds.
	 */
	public Option(JSONObject json) {
		option_title = json.optString("option_title", "");
		option_value = json.optString("option_value", "");
		option_price = json.optString("option_price", "");
	}

	public String getOption_title() {
		return option_title;
	}

	public String getOption_value() {
		return option_value;
	}

	public String getOption_price() {
		return option_price;
	}
}

package com.obvofen.model.checkout;

import org.json.JSONObject;

/**
 * A condition the customer accepts before placing an order (when the store enables agreements).
 */
public class Condition {
	private String title;
	private String content;

	public Condition(JSONObject json) {
		title = json.optString("title", "");
		content = json.optString("content", "");
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}

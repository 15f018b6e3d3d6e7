/*
 * Holds one product review as plain fields with getters and setters. Each text field starts as an
 * empty string until it is set. ReviewListAdapter reads the title, rate, customer name, time and
 * content to build a row.
 */
package com.obvofen.model.catalog.product;

import org.json.JSONObject;

/**
 * A customer's review of a product.
 */
public class Review {
	private int id;
	private String title = "";
	private String content = "";
	private String time = "";
	private String customer_name = "";
	/**
	 * Kept as text. ReviewListAdapter prints it before "/5", so it is shown as a score out of
	 * five.
	 */
	private String rate = "";
	private JSONObject object;

	public Review() {
	}

	public void setObject(JSONObject object) {
		this.object = object;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}

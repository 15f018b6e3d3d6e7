package com.obvofen.model.checkout;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A shipping method of the order config. The method chosen for the order is kept in the static
 * values, set when a method is picked and cleared by refreshShipping after an order.
 */
public class ShippingMethod implements Serializable {
	private static String code = "";
	private static String title = "";
	private static String placeShippingPrice = "";

	private String s_method_id;
	private String s_method_code;
	private String s_method_title;
	private String s_method_fee;

	public ShippingMethod(JSONObject json) {
		s_method_id = json.optString("s_method_id", "");
		s_method_code = json.optString("s_method_code", "");
		s_method_title = json.optString("s_method_title", "");
		s_method_fee = json.optString("s_method_fee", "");
	}

	public String getS_method_id() {
		return s_method_id;
	}

	public String getS_method_code() {
		return s_method_code;
	}

	public String getS_method_title() {
		return s_method_title;
	}

	public String getS_method_fee() {
		return s_method_fee;
	}

	public static void setCode(String c) {
		code = c;
	}

	public static void setTitle(String t) {
		title = t;
	}

	public static void setPlaceShippingPrice(String price) {
		placeShippingPrice = price;
	}

	public static void refreshShipping() {
		code = "";
		title = "";
		placeShippingPrice = "";
	}
}

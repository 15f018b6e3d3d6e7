package com.obvofen.model.checkout;

import org.json.JSONObject;

/**
 * A payment method of the order config. show_type 1 asks for a card; the card typed for the order
 * is kept in the static place_cc values until refreshPayment clears them.
 */
public class PaymentMethod {
	private static String place_cc_type = "";
	private static String place_cc_number = "";
	private static String place_cc_exp_month = "";
	private static String place_cc_exp_year = "";
	private static String placecc_id = "";

	private JSONObject data;

	public PaymentMethod(JSONObject json) {
		data = json;
	}

	/** A value of the method's JSON, "" when absent. */
	public String getData(String key) {
		return data.optString(key, "");
	}

	public String getPayment_method() {
		return getData("payment_method");
	}

	public int getShow_type() {
		return data.optInt("show_type", 0);
	}

	public JSONObject getJSON() {
		return data;
	}

	public static void setPlaceCard(String type, String number, String month,
			String year, String ccId) {
		place_cc_type = type;
		place_cc_number = number;
		place_cc_exp_month = month;
		place_cc_exp_year = year;
		placecc_id = ccId;
	}

	public static String getPlace_cc_type() {
		return place_cc_type;
	}

	public static String getPlace_cc_number() {
		return place_cc_number;
	}

	public static String getPlace_cc_exp_month() {
		return place_cc_exp_month;
	}

	public static String getPlace_cc_exp_year() {
		return place_cc_exp_year;
	}

	public static String getPlacecc_id() {
		return placecc_id;
	}

	public static void refreshPayment() {
		setPlaceCard("", "", "", "", "");
	}
}

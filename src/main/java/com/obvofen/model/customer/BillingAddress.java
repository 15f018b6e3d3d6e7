package com.obvofen.model.customer;

import org.json.JSONObject;

/**
 * The billing address of a past order, read from the order detail reply. A key that is absent
 * gives null.
 */
public class BillingAddress {
	private final JSONObject address;

	public BillingAddress(JSONObject address) {
		this.address = address;
	}

	private String get(String key) {
		return address.has(key) ? address.optString(key) : null;
	}

	public String getName() { return get("name"); }
	public String getStreet() { return get("street"); }
	public String getCity() { return get("city"); }
	public String getState_name() { return get("state_name"); }
	public String getZip() { return get("zip"); }
	public String getCountry_name() { return get("country_name"); }
	public String getPhone() { return get("phone"); }
	public String getEmail() { return get("email"); }
}

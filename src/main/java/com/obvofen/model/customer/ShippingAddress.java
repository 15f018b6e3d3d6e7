package com.obvofen.model.customer;

import org.json.JSONObject;

/**
 * The shipping address of a past order; it holds the same keys as the billing address.
 */
public class ShippingAddress extends BillingAddress {

	public ShippingAddress(JSONObject address) {
		super(address);
	}
}

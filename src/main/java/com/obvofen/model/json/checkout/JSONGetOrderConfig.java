/*
 * Turns the first element of data into lists of shipping methods, payment methods and conditions
 * plus the cart items, stores the top-level total on the review fragment, and hands everything to
 * setDataView in one call.
 */
package com.obvofen.model.json.checkout;

import android.content.Context;
import android.view.View;

import com.obvofen.fragment.checkout.FragmentReviewOrder;
import com.obvofen.model.checkout.Cart;
import com.obvofen.model.checkout.Condition;
import com.obvofen.model.checkout.PaymentMethod;
import com.obvofen.model.checkout.ShippingMethod;
import com.obvofen.model.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Handles the order-config response: the items, totals, shipping and payment methods and the
 * conditions of the review screen.
 */
public class JSONGetOrderConfig extends JSONParser {
	FragmentReviewOrder freviewOrder;

	public JSONGetOrderConfig(View myView, Context context) {
		super(myView, context);
	}

	public void setFragmentReviewOrder(FragmentReviewOrder freviewOrder) {
		this.freviewOrder = freviewOrder;
		setFAstract(freviewOrder);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		try {
			if (json == null) {
				freviewOrder.showErrorConnect(freviewOrder.getMessage());
			} else if (json.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
				freviewOrder.showMessage(STATUS_FAIL, json.getJSONArray("message"));
			} else if (freviewOrder.getView() != null) {
				JSONObject config = json.getJSONArray("data").getJSONObject(0);
				ArrayList<ShippingMethod> shippings = new ArrayList<ShippingMethod>();
				// shipping_method, payment_method and items are required: a missing array throws
				// JSONException, the catch prints it and the screen gets no data.
				JSONArray list = config.getJSONArray("shipping_method");
				for (int i = 0; i < list.length(); i++) {
					shippings.add(new ShippingMethod(list.getJSONObject(i)));
				}
				ArrayList<PaymentMethod> payments = new ArrayList<PaymentMethod>();
				list = config.getJSONArray("payment_method");
				for (int i = 0; i < list.length(); i++) {
					payments.add(new PaymentMethod(list.getJSONObject(i)));
				}
				ArrayList<Condition> conditions = new ArrayList<Condition>();
				// condition is optional; when it is absent, list is null and the loop test stops
				// at once, giving an empty conditions list.
				list = config.optJSONArray("condition");
				for (int i = 0; list != null && i < list.length(); i++) {
					conditions.add(new Condition(list.getJSONObject(i)));
				}
				// Totals come from the top level of the reply, not from the config object.
				freviewOrder.totalPrice.setObject(json.optJSONObject("total"));
				freviewOrder.setDataView(Cart.getList(config.getJSONArray("items")),
						shippings, payments, conditions);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Shows the coupon reply's message for every status, using the status itself as the message kind.
 */
package com.obvofen.model.json.checkout;

import android.content.Context;
import android.view.View;

import com.obvofen.fragment.checkout.FragmentReviewOrder;
import com.obvofen.model.json.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the set-coupon response: the review's totals take the discount, or the server's message
 * says why the code was refused.
 */
public class JSONSetCoupon extends JSONParser {
	FragmentReviewOrder freviewOrder;

	public JSONSetCoupon(View myView, Context context) {
		super(myView, context);
	}

	/**
	 * Must run before the task executes; the review fragment both shows the reply and holds the
	 * connection error text.
	 */
	public void setFragmenReviewOrder(FragmentReviewOrder freviewOrder) {
		this.freviewOrder = freviewOrder;
		setFAstract(freviewOrder);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		try {
			if (json == null) {
				freviewOrder.showErrorConnect(freviewOrder.getMessage());
			} else {
				freviewOrder.showMessage(json.getString("status"), json.getJSONArray("message"));
				// Only a non-fail status replaces the stored totals with the top-level total and
				// redraws them, so a refused code leaves the previous totals on screen.
				if (!json.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
					freviewOrder.totalPrice.setObject(json.optJSONObject("total"));
					freviewOrder.showTotals();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * After the server saves the chosen shipping method, the new totals from the reply are stored on
 * the review fragment and redrawn; errors and fail messages appear on the shipping method fragment
 * instead.
 */
package com.obvofen.model.json.checkout;

import android.content.Context;
import android.view.View;

import com.obvofen.fragment.checkout.FragmentReviewOrder;
import com.obvofen.fragment.checkout.FragmentShippingMethod;
import com.obvofen.model.json.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the save-shipping-method response: the review's totals follow the chosen method.
 */
public class JSONSaveShippingMethod extends JSONParser {
	FragmentReviewOrder freviewOrder;
	FragmentShippingMethod fshipping;
	String code;

	public JSONSaveShippingMethod(View myView, Context context) {
		super(myView, context);
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFragmentShippingMethod(FragmentShippingMethod fshipping) {
		this.fshipping = fshipping;
	}

	/**
	 * The review fragment is the one passed to setFAstract, so a connection error's text is read
	 * from it even though the shipping fragment displays it; both fragments must be set before the
	 * task runs.
	 */
	public void setFragmentReviewOrder(FragmentReviewOrder freviewOrder) {
		this.freviewOrder = freviewOrder;
		setFAstract(freviewOrder);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		try {
			if (json == null) {
				fshipping.showErrorConnect(freviewOrder.getMessage());
			} else if (json.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
				fshipping.showMessage(STATUS_FAIL, json.getJSONArray("message"));
			} else {
				freviewOrder.totalPrice.setObject(json.optJSONObject("total"));
				freviewOrder.showTotals();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

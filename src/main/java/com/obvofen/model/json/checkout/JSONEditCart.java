/*
 * Applies the edit-cart reply to the cart fragment through HelperCart.setCart, with fail messages
 * and connection errors shown on that fragment.
 */
package com.obvofen.model.json.checkout;

import android.view.View;

import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.helper.HelperCart;
import com.obvofen.model.json.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the edit-cart response: the cart's lines, totals and badge follow the server's cart.
 */
public class JSONEditCart extends JSONParser {
	FragmentCart fcart;

	public JSONEditCart(View myView, FragmentCart fcart) {
		super(myView, fcart.getActivity());
		this.fcart = fcart;
		setFAstract(fcart);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		try {
			if (json == null) {
				fcart.showErrorConnect(fcart.getMessage());
			} else if (json.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
				fcart.showMessage(STATUS_FAIL, json.getJSONArray("message"));
			} else {
				HelperCart.setCart(fcart, json);
				// The new cart is stored first, but setDataView runs only while the fragment still
				// has a view, so a reply that arrives after the screen closed draws nothing.
				if (fcart.getView() != null) {
					fcart.setDataView();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

package com.obvofen.model.json.checkout;

import android.view.View;

import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.helper.HelperCart;
import com.obvofen.helper.Utils;
import com.obvofen.model.json.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the get-cart response: fills the cart screen's lines, totals and subtotal and the badge,
 * then draws the screen. A cart fragment without a view (JSONSignIn's) only gets the badge.
 */
public class JSONGetCart extends JSONParser {
	FragmentCart fcart;

	public JSONGetCart(View myView) {
		super(myView, null);
	}

	public void setFragmentCart(FragmentCart fcart) {
		this.fcart = fcart;
		setFAstract(fcart);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		// The cart button opens the cart again once this request is over.
		Utils.setClickCart(false);
		try {
			if (json == null) {
				fcart.showErrorConnect(fcart.getMessage());
			} else if (json.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
				fcart.showMessage(STATUS_FAIL, json.getJSONArray("message"));
			} else {
				HelperCart.setCart(fcart, json);
				if (fcart.getView() != null) {
					fcart.setDataView();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

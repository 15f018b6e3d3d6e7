package com.obvofen.model.json.customer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obvofen.MainActivity;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.helper.HelperHome;
import com.obvofen.helper.Utils;
import com.obvofen.model.json.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the customer in again with the saved e-mail and password, silently: no loading dialog and
 * no message. On success the home screen greets the customer and the cart badge shows the cart
 * quantity; on a fail status the saved signed-in state is cleared.
 */
public class JSONAutoSignIn extends JSONParser {

	FragmentHome fHome;
	HelperHome helperHome;

	public JSONAutoSignIn(View v, Context cxt, FragmentHome f, String user,
			String pass, HelperHome helperHome) {
		super(v, null);
		this.fHome = f;
		this.helperHome = helperHome;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		if (result == null) {
			return;
		}
		try {
			if (result.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
				Utils.saveStateSignIn(false);
			} else {
				JSONObject js_account = result.getJSONArray("data").getJSONObject(0);
				Utils.saveStateSignIn(true);
				if (js_account.has("cart_qty")) {
					TextView cartQty = (TextView) MainActivity.mActionBarView
							.findViewById(Rconfig.id("cartqty"));
					String qty = js_account.getString("cart_qty");
					cartQty.setVisibility(qty.equals("0") || qty.equals("null") ? View.GONE
							: View.VISIBLE);
					cartQty.setText(qty);
				}
				fHome.setUserName(js_account.getString("user_name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Reads the add-to-cart reply. On success it sets the action bar's cart badge from the first data
 * element's cart_qty and shows the message in a toast; on a fail status it shows the message in a
 * dialog that can only be closed with its OK button.
 */
package com.obvofen.model.json.checkout;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentProductDetail;
import com.obvofen.model.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the add-to-cart reply: the cart badge shows the new cart quantity with a short
 * confirmation, or the server's message is shown in a dialog.
 */
public class JSONAddCart extends JSONParser {

	FragmentProductDetail fProductDetail;
	/** The detail screen's view; its context shows the reply even when the screen was left. */
	View view;

	public JSONAddCart(View view, FragmentProductDetail fragment) {
		super(view, fragment.getActivity());
		this.view = view;
		this.fProductDetail = fragment;
		this.setFAstract(fragment);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		try {
			// A connection failure leaves the badge untouched and only shows the fragment's error
			// text.
			if (result == null) {
				fProductDetail.showErrorConnect(fProductDetail.getMessage());
				return;
			}
			// All message parts are joined with no separator, e.g. ["Added", " to cart"] gives
			// "Added to cart"; the joined text is then passed through Config.getText.
			String status = result.getString("status");
			JSONArray j_message = result.getJSONArray("message");
			String message = "";
			for (int i = 0; i < j_message.length(); i++) {
				message += j_message.getString(i);
			}
			if (status.equalsIgnoreCase(STATUS_FAIL)) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(view.getContext());
				alertbox.setTitle(Config.getText(status));
				alertbox.setMessage(Config.getText(message));
				alertbox.setCancelable(false);
				alertbox.setPositiveButton(Config.getText("OK").toUpperCase(), null);
				alertbox.show();
			} else {
				String qty = result.getJSONArray("data").getJSONObject(0).getString("cart_qty");
				TextView cartQty = (TextView) MainActivity.mActionBarView
						.findViewById(Rconfig.id("cartqty"));
				// A quantity of exactly "0" hides the badge; any other text, even an empty one,
				// shows it.
				cartQty.setVisibility(qty.equals("0") ? View.GONE : View.VISIBLE);
				cartQty.setText(qty);
				Toast.makeText(view.getContext(), Config.getText(message),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Handles a sign-in response. A fail status records the user as signed out and shows a dialog.
 * Success updates the cart badge, stores the signed-in state and credentials, and then navigates.
 * If the user arrived from checkout it goes to review order. Otherwise it clears the back stack
 * and shows a home fragment that event listeners may replace, then fires an after-sign-in event.
 * The view and context given to the constructor are reused for the cart request, the dialog and
 * event dispatch.
 */
package com.obvofen.model.json.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.event.EventFragment;
import com.obvofen.event.view.DispatchView;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.fragment.checkout.FragmentReviewOrderBefore;
import com.obvofen.fragment.customer.FragmentSignIn;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.RequestData;
import com.obvofen.helper.Utils;
import com.obvofen.model.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONSignIn extends JSONParser {

	Context context;
	View view;
	/**
	 * Chooses between the checkout path and the home path after a successful sign-in.
	 */
	boolean isClickCheckOut = false;
	FragmentSignIn fSignIn;
	String user, pass;

	public JSONSignIn(View v, Context cxt, FragmentSignIn f, String user,
			String pass, boolean isClickChOk) {
		super(v, cxt);
		this.view = v;
		this.fSignIn = f;
		this.isClickCheckOut = isClickChOk;
		this.context = cxt;
		this.user = user;
		this.pass = pass;
		this.setFAstract(fSignIn);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		try {
			if (result == null) {
				fSignIn.showErrorConnect(fSignIn.getMessage());
				fSignIn.setNetwork(false);
				return;
			}
			String status = result.getString("status");
			JSONArray j_signIn = result.getJSONArray("message");
			int total = j_signIn.length();
			// An empty message array returns before any status handling, so nothing is saved and
			// the screen stays put.
			if (total == 0) {
				return;
			}
			String message = "";
			for (int i = 0; i < total; i++) {
				message += j_signIn.getString(i);
			}
			// Status fail
			if (status.equalsIgnoreCase(STATUS_FAIL)) {
				// The signed-out state is stored before the dialog is shown.
				Utils.saveStateSignIn(false);
				AlertDialog.Builder alertboxDowload = new AlertDialog.Builder(
						context);
				alertboxDowload.setTitle(Config.getText(status));
				alertboxDowload.setMessage(Config.getText(message));
				alertboxDowload.setCancelable(false);
				alertboxDowload.setPositiveButton(Config.getText("OK").toUpperCase(),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				alertboxDowload.show();
			}

			// Status success
			else if (status.equalsIgnoreCase(STATUS_SUCCESS)) {
				JSONArray j_account = result.getJSONArray("data");
				int total_data = j_signIn.length();
				if (total_data == 0) {
					return;
				}
				// Only the first account object is read, and its required user_name later becomes
				// the home screen's user name.
				JSONObject js_account = j_account.getJSONObject(0);
				String user_name = js_account.getString("user_name");
				// The badge changes only when cart_qty is present: the strings "null" and "0" hide
				// it, and any other value such as "3" is shown as its text.
				if (js_account.has("cart_qty")) {
					TextView cartQty = (TextView) MainActivity.mActionBarView
							.findViewById(Rconfig.id("cartqty"));
					if (js_account.getString("cart_qty") == null
							|| js_account.getString("cart_qty").equals("null")
							|| js_account.getString("cart_qty").equals("0")) {
						cartQty.setVisibility(View.GONE);
					} else {
						cartQty.setVisibility(View.VISIBLE);
						cartQty.setText(js_account.getString("cart_qty"));
					}
				}

				// The signed-in flag and the constructor's credentials are stored only on a
				// success response, before any navigation.
				Utils.saveStateSignIn(true);
				Utils.saveData(user, pass);

				if (isClickCheckOut) {
					FragmentCart frCart = new FragmentCart();
					// The cart is requested with a new FragmentCart, using the view passed to the
					// constructor.
					RequestData.requestGetCart(view, frCart);
					// Tablets swap the sign-in popup for a review-order popup. Phones pop sign-in
					// and push review order with slide animations.
					if (MainActivity.isTablet) {
						HelperData.popFragmentDialog();
						HelperData.showPopup(new FragmentReviewOrderBefore());
					} else {
						MainActivity.fragmentManager.popBackStack();
						FragmentReviewOrderBefore fragment = new FragmentReviewOrderBefore();
						FragmentTransaction ft = MainActivity.fragmentManager
								.beginTransaction();
						// Set custom animation for fragment
						ft.setCustomAnimations(
								Rconfig.getId("in_from_right", "anim"),
								Rconfig.getId("out_to_left", "anim"),
								Rconfig.getId("in_from_left", "anim"),
								Rconfig.getId("out_to_right", "anim"));
						ft.replace(Rconfig.id("container"), fragment);
						ft.addToBackStack(null).commit();

					}

				} else {
					// On tablets the sign-in dialog is removed before the stack is cleared.
					if (MainActivity.isTablet) {
						HelperData.removeDialog();
					}
					// With a null name this clears the whole
					// back stack, so home becomes the only entry.
					MainActivity.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

					Fragment fragment = FragmentHome.newInstance(
							MainActivity.fragmentManager, user_name);
					// The home fragment goes out as a "com.obvofen.fragmenthome" event so
					// listeners may swap it. The fragment read back from the event is the one
					// shown.
					EventFragment eventFragment = new EventFragment();
					eventFragment.setFragment(fragment);
					DispatchView dispacthView = new DispatchView();
					dispacthView.setContext(context);
					dispacthView.dispatchEvent("com.obvofen.fragmenthome",
							eventFragment);
					fragment = eventFragment.getFragment();
					MainActivity.fragmentManager.beginTransaction()
							.replace(Rconfig.id("container"), fragment)
							.addToBackStack(null).commit();
					// This second event fires after the home transaction is committed and carries
					// the same EventFragment.
					dispacthView.dispatchEvent("com.obvofen.afterSignIn",
							eventFragment);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

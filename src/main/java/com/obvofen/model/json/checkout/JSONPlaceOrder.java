/*
 * Handles the server reply to placing an order. Before execution it shows a blocking loading
 * dialog, and each path through the reply dismisses that dialog. A fail status sends the server
 * messages to the review fragment. A success status reports the invoice number, may store sign-in
 * credentials, refreshes the cached payment and shipping choices, clears the back stack to home,
 * and lets the payment method's show type pick a follow-up event. setFragmentReviewOrder must run
 * before execution, because the dialog and every result path use that fragment.
 */
package com.obvofen.model.json.checkout;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obvofen.MainActivity;
import com.obvofen.config.Rconfig;
import com.obvofen.event.EventFragment;
import com.obvofen.event.data.Dispatch;
import com.obvofen.event.view.DispatchView;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.fragment.checkout.FragmentReviewOrder;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.Utils;
import com.obvofen.model.checkout.PaymentMethod;
import com.obvofen.model.checkout.ShippingMethod;
import com.obvofen.model.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONPlaceOrder extends JSONParser {
	String payment_method;
	FragmentReviewOrder freviewOrder;
	PaymentMethod mPaymentmethod;
	/**
	 * Show types 2 and 3 below call into this object, so it must be set before a success reply
	 * arrives.
	 */
	public void setPaymethMethod(PaymentMethod paymentmethod) {
		mPaymentmethod = paymentmethod;
	}
	public void setFragmentReviewOrder(FragmentReviewOrder freviewOrder) {
		this.freviewOrder = freviewOrder;
		setFAstract(this.freviewOrder);

	}
	public JSONPlaceOrder(View myView, Context context , String payment_method) {
		super(myView, context);
		this.payment_method = payment_method;

	}

	ProgressDialog progressDialog;

	protected void onPreExecute() {
		showLoading();

	};

	@Override
	protected void onPostExecute(JSONObject jsonResult) {
		try {
			if (jsonResult == null) {
				progressDialog.dismiss();
				freviewOrder.showErrorConnect(freviewOrder.getMessage());

			} else {

				String status = jsonResult.getString("status");
				if (status.equalsIgnoreCase(STATUS_FAIL)) {
					progressDialog.dismiss();
					freviewOrder.showMessage(STATUS_FAIL, jsonResult.getJSONArray("message"));
				} else {

					// A missing message array throws here, before the dismiss, so the catch path
					// falls through to the final dismiss.
					JSONArray j_message = jsonResult.getJSONArray("message");
					String message = j_message.getString(0);
					progressDialog.dismiss();

					// A status that is neither fail nor success only dismisses the dialog.
					if (status.equalsIgnoreCase(STATUS_SUCCESS)) {
						JSONArray j_placeOrder = jsonResult.getJSONArray("data");
						JSONObject js_placeOrder = j_placeOrder.getJSONObject(0);
						String invoice_number = js_placeOrder.getString("invoice_number");

						//Place Order Success
						freviewOrder.onPlaceOrderSuccess(invoice_number);
						String customer_pass = freviewOrder.getCustomerPassword();
						String customer_email = freviewOrder.getCustomerEmail();
						// Credentials are saved and the signed-in state set only when both values
						// are non-empty; for example, an empty email with any password stores
						// nothing.
						if(!customer_email.equals("") && !customer_pass.equals("")){
							Utils.saveData(customer_email,customer_pass);
							Utils.saveStateSignIn(true);
						}
						// The show type is read from the static selected payment method before the
						// refresh calls below.
						int showtype = FragmentReviewOrder.paymentMethod.getShow_type();
						PaymentMethod.refreshPayment();
						ShippingMethod.refreshShipping();

						if(showtype == 1){

							if(jsonResult.has("message")){
								freviewOrder.showMessageSuccessPlace(message);
							}

						}

						// Popping with a null name and the inclusive flag clears the whole back
						// stack before home is shown.
						MainActivity.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
						if(MainActivity.isTablet){
							HelperData.removeDialog();
						}
						Fragment fragment = FragmentHome.newInstance(MainActivity.fragmentManager, "");
						EventFragment eventFragment = new EventFragment();
						eventFragment.setFragment(fragment);
						DispatchView dispacthView = new DispatchView();
						// The fragment is read back from the event after dispatch, so the one
						// shown is whatever the event holds at that point.
						dispacthView.dispatchEvent("com.obvofen.fragmenthome", eventFragment);
						HelperData.replaceFragment(eventFragment.getFragment());

						if(showtype == 2){
							Dispatch dipatch = new Dispatch();
							dipatch.setContext(freviewOrder
									.getActivity());
							mPaymentmethod.getData("bncode");
							dipatch.dispatchEvent("com.obvofen.paymentmethod.placeorder", invoice_number,freviewOrder.totalPrice,mPaymentmethod);
							// Returns early, which skips the cart badge reset below for this type.
							return;
						}

						else if(showtype == 3){
							// Post parameters default to an empty string when the order data has
							// no params key.
							String post_params = "";
							if (js_placeOrder.has("params")) {
								post_params = js_placeOrder.getString("params");
							}
							Log.e(getClass().getName(), "Get payment" + mPaymentmethod.getPayment_method());
							Dispatch dipatch = new Dispatch();
							dipatch.setContext(freviewOrder.getActivity());
							dipatch.dispatchEvent("com.obvofen.after.placeorder.webview", invoice_number,mPaymentmethod,post_params);


						}
						TextView cartQty = (TextView) MainActivity.mActionBarView.findViewById(Rconfig.id("cartqty"));
						cartQty.setVisibility(View.GONE);
					}
				}
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}

		// Reached only after a caught exception, since the try block ends with a return.
		progressDialog.dismiss();
	}




	/**
	 * The dialog can't be cancelled and ignores outside touches, so the user waits for the reply.
	 * It is built on the review fragment's activity.
	 */
	private void showLoading(){
		progressDialog = ProgressDialog.show(freviewOrder.getActivity(), null, null, true,
				false);
		progressDialog.setContentView(Rconfig.layout("loading_view"));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);

		progressDialog.show();
	}

}

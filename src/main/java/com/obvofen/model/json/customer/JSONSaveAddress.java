/*
 * Handles the response to saving an address from FragmentNewAddress. A fail status shows the
 * joined message in a dialog. Success shows it as a toast, pops two back stack entries and shows
 * an address book again. ischeckOut chooses between the checkout address book, which receives
 * setAddressFor, and the account address book. Tablets show that book as a popup, and phones
 * replace the container with an animated transaction.
 */
package com.obvofen.model.json.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.checkout.FragmentAddressBookCheckout;
import com.obvofen.fragment.customer.FragmentAddressBook;
import com.obvofen.fragment.customer.FragmentNewAddress;
import com.obvofen.helper.HelperData;
import com.obvofen.model.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONSaveAddress extends JSONParser {
	FragmentNewAddress fragmentNewAddress;
	boolean ischeckOut;
	/**
	 * Passed unchanged to FragmentAddressBookCheckout.setCheckAddress and read only on the
	 * checkout path.
	 */
	int setAddressFor = 0;

	public JSONSaveAddress(View view, FragmentNewAddress f, boolean check,
			int address_check) {
		// The context is the fragment's activity, so the fragment must be attached when this
		// object is built.
		super(view, f.getActivity());
		this.fragmentNewAddress = f;
		this.ischeckOut = check;
		this.setAddressFor = address_check;
		this.setFAstract(fragmentNewAddress);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		try {
			if (result == null) {
				fragmentNewAddress
						.showErrorConnect(fragmentNewAddress.getMessage());
				fragmentNewAddress.setNetwork(false);
				return;
			}

			// Logs the whole response at warning level before any key is read.
			Log.w("JSONSaveAddress jsonResult: ", result.toString());
			String status = result.getString("status");
			JSONArray j_message = result.getJSONArray("message");
			int total = j_message.length();
			// An empty message array returns before either branch, so no toast appears and no
			// navigation happens.
			if (total == 0) {
				return;
			}
			String message = "";
			for (int i = 0; i < total; i++) {
				message += j_message.getString(i);
			}
			// Fail shows an untitled dialog, and a status that matches neither constant does
			// nothing.
			if (status.equalsIgnoreCase(STATUS_FAIL)) {
				AlertDialog.Builder alertboxDowload = new AlertDialog.Builder(
						fragmentNewAddress.getActivity());
				alertboxDowload.setMessage(Config.getText(message));
				alertboxDowload.setCancelable(false);
				alertboxDowload.setPositiveButton(Config.getText("OK")
						.toUpperCase(),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				alertboxDowload.show();
			} else if (status.equalsIgnoreCase(STATUS_SUCCESS)) {

				Toast toast = Toast.makeText(fragmentNewAddress.getActivity(),
						Config.getText(message), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// This repeats the length already given to makeText.
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();

				// Two entries come off the back stack before the address book is pushed again.
				HelperData.popBackStack();
				HelperData.popBackStack();
				// The transaction and its animations are committed only on the phone path, because
				// tablets use a popup instead.
				FragmentTransaction ft = MainActivity.fragmentManager
						.beginTransaction();
				// Set custom animation for fragment
				ft.setCustomAnimations(
						Rconfig.getId("in_from_right", "anim"),
						Rconfig.getId("out_to_left", "anim"),
						Rconfig.getId("in_from_left", "anim"),
						Rconfig.getId("out_to_right", "anim"));
				
				if(MainActivity.isTablet){
					if(ischeckOut){
						FragmentAddressBookCheckout fragment = new FragmentAddressBookCheckout();
						fragment.setCheckAddress(setAddressFor);
						HelperData.showPopup(fragment);
					}else{
						Fragment fragment = FragmentAddressBook.newInstance();
						HelperData.showPopup(fragment);
					}
				}else{
					if (ischeckOut) {
						FragmentAddressBookCheckout fragment = new FragmentAddressBookCheckout();
						fragment.setCheckAddress(setAddressFor);
						ft.replace(Rconfig.id("container"), fragment);
						ft.addToBackStack(null).commit();
					} else {
						Fragment fragment = FragmentAddressBook.newInstance();
						ft.replace(Rconfig.id("container"), fragment);
						ft.addToBackStack(null).commit();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

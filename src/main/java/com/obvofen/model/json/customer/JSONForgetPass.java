/*
 * Handles the reply to a password-reset request. Server messages are joined and shown in a dialog.
 * On a success status the user is sent to the sign-in screen with the entered user name. Tablets
 * swap the popup dialog, while phones pop the back stack and replace the main container. A null
 * reply shows a connection error and sets the fragment's network state to false.
 */
package com.obvofen.model.json.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.customer.FragmentForgotPassword;
import com.obvofen.fragment.customer.FragmentSignIn;
import com.obvofen.helper.HelperData;
import com.obvofen.model.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONForgetPass extends JSONParser {
	FragmentForgotPassword fForgotPass;
	String userName;
	/**
	 * Kept separately because the alert dialog below is built on this context rather than on the
	 * fragment's activity.
	 */
	Context context;

	public JSONForgetPass(View myView, Context context,
			FragmentForgotPassword fragment, String userName) {
		super(myView, context);
		fForgotPass = fragment;
		this.userName = userName;
		this.context = context;
		setFAstract(fForgotPass);
	}

	@Override
	protected void onPostExecute(JSONObject jsonResult) {
		super.onPostExecute(jsonResult);
		try {
			if (jsonResult == null) {
				fForgotPass.showErrorConnect(fForgotPass.getMessage());
				fForgotPass.setNetwork(false);
			} else {

				String status = jsonResult.getString("status");
				JSONArray j_message = jsonResult.getJSONArray("message");
				int total = j_message.length();
				// Navigation sits inside this check. A success reply with an empty message array
				// therefore shows nothing and stays on this screen.
				if (total != 0) {
					String message = "";
					for (int i = 0; i < total; i++) {
						message += j_message.getString(i);
					}
					AlertDialog.Builder alertboxDowload = new AlertDialog.Builder(
							context);
					alertboxDowload.setTitle(Config.getText(status));
					alertboxDowload.setMessage(Config.getText(message));
					alertboxDowload.setCancelable(false);
					alertboxDowload.setPositiveButton(Config.getText("OK")
							.toUpperCase(), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {

						}
					});
					alertboxDowload.show();
					if (status.equalsIgnoreCase(STATUS_SUCCESS)) {
						if (MainActivity.isTablet) {
							HelperData.popFragmentDialog();
							Fragment fragment = FragmentSignIn.newInstance(
									userName, "");
							HelperData.showPopup(fragment);
						} else {
							// Phone path: removes the top back-stack entry, then adds sign-in as a
							// new entry so Back returns to the previous screen.
							MainActivity.fragmentManager.popBackStack();
							Fragment fragment = FragmentSignIn.newInstance(
									userName, "");
							MainActivity.fragmentManager
									.beginTransaction()
									.replace(Rconfig.id("container"),
											fragment).addToBackStack(null)
									.commit();
						}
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

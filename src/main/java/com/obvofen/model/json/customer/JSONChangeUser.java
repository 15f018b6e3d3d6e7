/*
 * Handles the reply to a profile update. It shows the server messages in a dialog titled with the
 * translated status. On success it stores the email with either the new password or the previously
 * saved one. A null reply is reported as a connection error, and a malformed reply shows an
 * invalid-email dialog.
 */
package com.obvofen.model.json.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obvofen.config.Config;
import com.obvofen.controller.customer.NewProfileController;
import com.obvofen.fragment.customer.FragmentProfile;
import com.obvofen.helper.Utils;
import com.obvofen.model.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONChangeUser extends JSONParser {
	FragmentProfile fProfile;
	/**
	 * Captured from the fragment at construction, so later edits in the form don't change what is
	 * saved.
	 */
	String email = "";

	public JSONChangeUser(View myView, Context context,
			FragmentProfile fragment) {
		super(myView, context);
		email = fragment.getEmail();
		fProfile = fragment;
		setFAstract(fProfile);
	}

	@Override
	protected void onPostExecute(JSONObject jsonResult) {
		super.onPostExecute(jsonResult);
		try {
			if (jsonResult == null) {
				fProfile.showErrorConnect(fProfile.getMessage());

			} else {

				String status = jsonResult.getString("status");
				JSONArray j_changePass = jsonResult
						.getJSONArray("message");
				int total = j_changePass.length();
				// Messages are joined with no separator, so ["Saved.","Done."] gives
				// "Saved.Done.". An empty array shows no dialog.
				if (total != 0) {
					String message = "";
					for (int i = 0; i < total; i++) {
						message += j_changePass.getString(i);
					}
					AlertDialog.Builder alertboxDowload = new AlertDialog.Builder(
							fProfile.getActivity());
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
				}
				// Saving depends only on the status, whether or not a dialog was shown.
				if (status.equalsIgnoreCase(STATUS_SUCCESS)) {
					Utils.saveData(email, NewProfileController.isChangePassword(fProfile)
							? fProfile.getNew_pass() : Utils.getPassData());
				}
			}

		} catch (JSONException e) {
			// Any JSONException lands here and is shown as an invalid-email message, including a
			// missing status or message key.
			AlertDialog.Builder alertboxDowload = new AlertDialog.Builder(
					fProfile.getActivity());
			alertboxDowload.setMessage(Config.getText("Invalid email address '"
					+ email + "'."));
			alertboxDowload.setCancelable(false);
			alertboxDowload.setPositiveButton(Config.getText("OK")
					.toUpperCase(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alertboxDowload.show();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

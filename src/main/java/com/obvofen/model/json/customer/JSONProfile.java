/*
 * Handles a profile response by showing a fail dialog or by passing the account's fields to
 * FragmentProfile.setDataView. The constructor binds the fragment with setFAstract. onPostExecute
 * then reads "status", joins the "message" array and branches on the status. A null result goes to
 * the fragment's connection-error path. Parse errors and runtime exceptions are only printed, so a
 * missing required key ends the handling and leaves the view unchanged.
 */
package com.obvofen.model.json.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obvofen.config.Config;
import com.obvofen.fragment.customer.FragmentProfile;
import com.obvofen.helper.Utils;
import com.obvofen.model.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONProfile extends JSONParser{
	
	String userName;
	String passWord;
	FragmentProfile fProfile;

	public JSONProfile(View v, Context cxt, FragmentProfile f) {
		super(v, cxt);
		this.fProfile = f;
		this.setFAstract(fProfile);
	}
	
	
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		try
		{
			// A null result means no parsed response: the fragment shows its own message and
			// records that the network is down.
			if (result == null) {
				fProfile.showErrorConnect(fProfile.getMessage());
				fProfile.setNetwork(false);
				return;
			}
			String status = result.getString("status");
			JSONArray j_profile = result.getJSONArray("message");
			int total = j_profile.length();
			// An empty message array returns here, before either status branch, so even a success
			// response that carries data updates nothing.
			if (total == 0) {
				return;
			}
			String message = "";
			// The parts are joined with no separator, so ["Saved", "!"] becomes "Saved!".
			for (int i = 0; i < total; i++) {
				message += j_profile.getString(i);
			}
			
			// Status fail
			if(status.equalsIgnoreCase(STATUS_FAIL)){
				AlertDialog.Builder alertboxDowload = new AlertDialog.Builder(
						fProfile.getActivity());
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
			else if(status.equalsIgnoreCase(STATUS_SUCCESS)){
				JSONArray j_account = result.getJSONArray("data");
				int total_data = j_account.length();
				if (total_data == 0) {
					return;
				}
				
				// Only the first account object is read, and user_name and user_email are
				// required, so getString throws if either is absent.
				JSONObject js_account = j_account.getJSONObject(0);
				String user_name = js_account.getString("user_name");
				String user_email = js_account.getString("user_email");

				String prefix = "";
				if(js_account.has("prefix")){
					prefix = js_account.getString("prefix");
				}
				
				String suffix = "";
				if(js_account.has("suffix")){
					suffix = js_account.getString("suffix");
				}
				
				String day = "";
				String month = "";
				String year = "";
				// When "day" is present, "month" and "year" become required too, and if either is
				// missing the JSONException skips setDataView.
				if(js_account.has("day")){
					day = js_account.getString("day");
					month = js_account.getString("month");
					year = js_account.getString("year");
				}
				
				String taxvat = "";
				if(js_account.has("taxvat")){
					taxvat = js_account.getString("taxvat");
				}
				
				String gender = "";
				if(js_account.has("gender")){
					gender = Utils.getLabelGender(js_account.getString("gender"));
				}
				
				// An email of exactly one space counts as empty and leaves the view as it was.
				if (user_email.equals(" ") || user_email == null) {
					return;
				}
				 
				fProfile.setDataView(user_name, user_email, prefix, suffix, day, month, year, taxvat, gender);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

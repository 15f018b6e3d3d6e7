/*
 * Handles a registration response by showing its joined messages in a dialog. On success it then
 * moves to the sign-in screen, prefilled with the user name and password given to the constructor.
 * A null result goes to the fragment's connection-error path, and JSON and runtime errors are only
 * printed.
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
import com.obvofen.fragment.customer.FragmentRegister;
import com.obvofen.fragment.customer.FragmentSignIn;
import com.obvofen.helper.HelperData;
import com.obvofen.model.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONRegister extends JSONParser{
	
	String userName;
	String passWord;
	FragmentRegister fRegister;

	public JSONRegister(View v, Context cxt, FragmentRegister f, String user, String pass, String fullname) {
		super(v, cxt);
		this.fRegister = f;
		this.userName = user;
		this.passWord = pass;
		this.setFAstract(fRegister);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		try {
			if (result == null) {
				fRegister.showErrorConnect(fRegister.getMessage());
				fRegister.setNetwork(false);
				return;
			}
			String status = result.getString("status");
			JSONArray j_message = result.getJSONArray("message");
			int total = j_message.length();
			// An empty message array returns before both the dialog and the navigation.
			if (total == 0) {
				return;
			}
			String message = "";
			for (int i = 0; i < total; i++) {
				message += j_message.getString(i);
			}

			// The dialog appears for every status and is titled with the translated status text,
			// while only success goes on to navigate.
			AlertDialog.Builder alertboxDowload = new AlertDialog.Builder(
					fRegister.getActivity());
			alertboxDowload.setTitle(Config.getText(status));
			alertboxDowload.setMessage(Config.getText(message));
			alertboxDowload.setCancelable(false);
			alertboxDowload.setPositiveButton(Config.getText("OK").toUpperCase(),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			alertboxDowload.show();
			
			if(status.equalsIgnoreCase(STATUS_SUCCESS)){
				// On tablets the register popup is closed and sign-in opens as a new popup. On
				// phones register is popped off the back stack and sign-in replaces the container
				// as a new back stack entry, so sign-in takes register's place.
				if(MainActivity.isTablet){
					HelperData.popFragmentDialog();
					// The credentials come from the constructor, not from the response.
					Fragment fragment = FragmentSignIn.newInstance(userName, passWord);
					HelperData.showPopup(fragment);
				}else{
					MainActivity.fragmentManager.popBackStack();
					Fragment fragment = FragmentSignIn.newInstance(userName, passWord);
					MainActivity.fragmentManager
							.beginTransaction()
							.replace(Rconfig.id("container"),
									fragment).addToBackStack(null)
							.commit();
				}
					
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Handles a sign-out response. With no response the fragment shows a connection error and the
 * sign-out screen is popped. Fail stores the signed-out state, shows a dialog and pops the screen.
 * Success hides the cart badge, clears the back stack and shows a home fragment with an empty user
 * name, which event listeners may replace. It then removes any tablet dialog and stores the
 * signed-out state.
 */
package com.obvofen.model.json.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.event.EventFragment;
import com.obvofen.event.view.DispatchView;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.fragment.customer.FragmentSignOut;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.Utils;
import com.obvofen.model.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONSignOut extends JSONParser{
	boolean isBacksStack;
	FragmentSignOut fSignOut;
	
	public JSONSignOut(View v, Context cxt, FragmentSignOut f, boolean back){
		super(v, cxt);
		fSignOut = f;
		isBacksStack = back;
		this.setFAstract(fSignOut);
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		try {
			if (result == null) {
				fSignOut.showErrorConnect(fSignOut.getMessage());
				fSignOut.setNetwork(false);
				// Without a response the sign-out entry is popped as well, so the user goes back
				// to the previous screen.
				MainActivity.fragmentManager.popBackStack();
				return;
			}
			String status = result.getString("status");
			JSONArray j_message = result.getJSONArray("message");
			int total = j_message.length();
			// An empty message array returns before either branch, so no state is saved and
			// nothing is popped.
			if (total == 0) {
				return;
			}
			String message = "";
			for (int i = 0; i < total; i++) {
				message += j_message.getString(i);
			}
			
			// Status fail
			if(status.equalsIgnoreCase(STATUS_FAIL)){
				
				// Even a failed sign-out stores the signed-out state.
				Utils.saveStateSignIn(false);
				
				AlertDialog.Builder alertboxDowload = new AlertDialog.Builder(
						fSignOut.getActivity());
				alertboxDowload.setTitle(Config.getText(status));
				alertboxDowload.setMessage(Config.getText(message));
				alertboxDowload.setCancelable(false);
				alertboxDowload.setPositiveButton(Config.getText("OK").toUpperCase(),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				alertboxDowload.show();
				
				MainActivity.fragmentManager.popBackStack();
			}
			
			// Status success
			else if(status.equalsIgnoreCase(STATUS_SUCCESS)){
				
				// The badge is looked up in the activity's view tree, and if it is absent the
				// resulting exception is caught below.
				TextView cartQty = (TextView) fSignOut.getActivity().findViewById(Rconfig.id("cartqty"));
				cartQty.setVisibility(View.GONE);
				
				// With a null name this clears the whole back
				// stack before home is pushed.
				MainActivity.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				// Home gets an empty user name and goes through the same
				// "com.obvofen.fragmenthome" event as at sign-in, so listeners can replace it.
				Fragment fragment = FragmentHome.newInstance(MainActivity.fragmentManager, "");
				EventFragment eventFragment = new EventFragment();
				eventFragment.setFragment(fragment);
				DispatchView dispacthView = new DispatchView();
				dispacthView.setContext(fSignOut.getActivity());
				dispacthView.dispatchEvent("com.obvofen.fragmenthome", eventFragment);
				fragment = eventFragment.getFragment();
				MainActivity.fragmentManager.beginTransaction()
						.replace(Rconfig.id("container"), fragment)
						.addToBackStack(null).commit();				
				// The tablet dialog is removed only after the home transaction is committed.
				if(MainActivity.isTablet == true){
					HelperData.removeDialog();
				}
				// The signed-out flag is stored last, after navigation.
				Utils.saveStateSignIn(false);
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

package com.obvofen.fragment;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;

import com.obvofen.config.Config;

import org.json.JSONArray;

/**
 * Base of the app's screens. JSONParser leaves the text of its last connection error here, and
 * the screens show errors and server messages through it.
 */
public class FragmentAbstract extends Fragment {

	protected boolean check_request;
	private String screenName = "";
	private boolean network = true;
	private String message;

	protected void setScreenName(String name) {
		screenName = name;
	}

	public void setNetwork(boolean network) {
		this.network = network;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void showErrorConnect(String message) {
		if (message == null || message.equals("null")) {
			message = "Some errors occurred  Please try again later";
		}
		showDialog("Connection Error", Config.getText(message));
	}

	/** Shows the server's messages, one per line. */
	public void showMessage(String title, JSONArray messages) {
		String text = "";
		for (int i = 0; i < messages.length(); i++) {
			text += Config.getText(messages.optString(i)) + "\n";
		}
		showDialog(title, text.trim());
	}

	private void showDialog(String title, String text) {
		if (getActivity() == null) {
			return;
		}
		new AlertDialog.Builder(getActivity()).setTitle(Config.getText(title))
				.setMessage(text).setPositiveButton(Config.getText("OK").toUpperCase(), null)
				.show();
	}
}

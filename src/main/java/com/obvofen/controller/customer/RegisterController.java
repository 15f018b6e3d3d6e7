package com.obvofen.controller.customer;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.fragment.customer.FragmentRegister;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.RequestData;
import com.obvofen.model.customer.ConfigCustomerAddress;

/**
 * The register button acts only while full name, e-mail, password and its confirmation are
 * filled, the two passwords match, and every field the store marks "req" is filled.
 */
public class RegisterController {

	public static void clickSignIn(final FragmentRegister fragment, Button bt_register) {
		setAction(bt_register, isReady(fragment), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isReady(fragment)) {
					RequestData.requestRegister(fragment.getView(), fragment);
				}
			}
		});
	}

	private static boolean isReady(FragmentRegister fragment) {
		ConfigCustomerAddress config = Config.getConfigCustomerAddress();
		return !fragment.getFull_name().trim().equals("") && !fragment.getEmail().equals("")
				&& !fragment.getPass().equals("")
				&& fragment.getPass().equals(fragment.getPass_config())
				&& isFilled(config.getPrefix_show(), fragment.getPrefix())
				&& isFilled(config.getSuffix_show(), fragment.getSuffix())
				&& isFilled(config.getTaxvat_show(), fragment.getTaxvat())
				&& isFilled(config.getGender_show(), fragment.getGender())
				&& isFilled(config.getDob_show(), fragment.getDay());
	}

	/** False only for a field the store marks "req" that is still empty. */
	static boolean isFilled(String show, String value) {
		return !show.equalsIgnoreCase("req") || !value.trim().equals("");
	}

	/**
	 * Gives the button its action; the listener checks the rules again when tapped, and a button
	 * that would not act is drawn faded.
	 */
	static void setAction(Button button, boolean ready, View.OnClickListener action) {
		button.setAlpha(ready ? 1f : 0.5f);
		button.setOnClickListener(action);
	}

	/** Opens a customer screen: in the popup on a tablet, in the container on a phone. */
	static void open(Fragment fragment) {
		if (MainActivity.isTablet) {
			HelperData.showPopup(fragment);
		} else {
			HelperData.replaceFragment(fragment);
		}
	}
}

/*
 * Wires the address form's country and state pickers and its Save button. choose attaches a tap
 * listener that opens a list dialog, and the given callback writes the chosen value into the
 * fragment. isReady checks the form against the store's address config for the fragment's mode
 * (afterControl). clickSaveAddress fades or shows the Save button from that check and checks again
 * on tap. save then sends the address to the server or passes it straight into checkout, depending
 * on the mode.
 */
package com.obvofen.controller.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.checkout.FragmentReviewOrder;
import com.obvofen.fragment.customer.FragmentNewAddress;
import com.obvofen.helper.HelperMyAddress;
import com.obvofen.helper.RequestData;
import com.obvofen.model.customer.ConfigCustomerAddress;
import com.obvofen.model.customer.MyAddress;

import java.util.ArrayList;

/**
 * The address form's country and state pickers and its Save button.
 */
public class NewAddressController {

	/** A tap on the country opens the list; a choice clears the state and rebuilds its input. */
	public static void chooseCountry(TextView tv_country, final ArrayList<String> countries,
			final FragmentNewAddress fragment) {
		// which is the tapped position in countries. The state is cleared because it may not
		// belong to the new country.
		choose(tv_country, "Country", countries, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				fragment.setCountry(countries.get(which));
				fragment.setState("");
				fragment.setCountryView(fragment.countryAlloweds);
			}
		});
		// The form is complete now, so an address opened for editing can be saved unchanged.
		clickSaveAddress(fragment.rootView, fragment,
				(Button) fragment.rootView.findViewById(Rconfig.id("bt_save")));
	}

	/**
	 * The chosen state is written both to the fragment and to the label, since no rebuild follows
	 * as it does for a country.
	 */
	public static void chooseState(final TextView tv_state, final ArrayList<String> states,
			final FragmentNewAddress fragment) {
		choose(tv_state, "State", states, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				fragment.setState(states.get(which));
				tv_state.setText(states.get(which));
			}
		});
	}

	/**
	 * The dialog is built on each tap, so it lists what items holds at that moment.
	 */
	private static void choose(final TextView view, final String title,
			final ArrayList<String> items, final DialogInterface.OnClickListener onChoose) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(view.getContext()).setTitle(Config.getText(title))
						.setItems(items.toArray(new String[0]), onChoose).show();
			}
		});
	}

	public static void clickSaveAddress(final View rootView, final FragmentNewAddress fragment,
			Button bt_save) {
		// ready only sets the button's fade when Save is wired; the tap runs isReady again against
		// the current form.
		RegisterController.setAction(bt_save, isReady(fragment), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isReady(fragment)) {
					save(rootView, fragment);
				}
			}
		});
	}

	/**
	 * The name and e-mail, each field the address config marks "req" (the personal fields only
	 * where the form shows them), and for a new customer a password typed twice alike.
	 */
	private static boolean isReady(FragmentNewAddress fragment) {
		MyAddress address = fragment.getMyAddress();
		int mode = fragment.afterControl;
		ConfigCustomerAddress hidden = Config.getConfigCustomerAddressHideAddress();
		// NEW_ADDRESS checks against the full address config, and every other mode against the
		// hide-address config. Fax and company are always checked against the hide-address config.
		ConfigCustomerAddress config = mode == FragmentNewAddress.NEW_ADDRESS
				? Config.getConfigCustomerAddress() : hidden;
		boolean personal = mode == FragmentNewAddress.NEW_CUSTOMER
				|| mode == FragmentNewAddress.NEW_AS_GUEST;
		// Example: in NEW_CUSTOMER mode with all fields filled, the password "abc" confirmed as
		// "abd" fails the last clause. tax_vat_checkout values 0 and 1 never require
		// getTaxvatCheckout; any other value requires it to be non-empty.
		return !address.getName().equals("") && !address.getEmail().trim().equals("")
				&& RegisterController.isFilled(config.getPrefix_show(), address.getPrefix())
				&& RegisterController.isFilled(config.getSuffix_show(), address.getSuffix())
				&& RegisterController.isFilled(config.getStreet(), address.getStreet())
				&& RegisterController.isFilled(config.getCity(), address.getCity())
				&& RegisterController.isFilled(config.getZipcode(), address.getZipCode())
				&& RegisterController.isFilled(config.getTelephone(), address.getPhone())
				&& RegisterController.isFilled(config.getCountry(), address.getCountryName())
				&& RegisterController.isFilled(config.getState(), address.getStateName())
				&& RegisterController.isFilled(hidden.getFax(), address.getFax())
				&& RegisterController.isFilled(hidden.getCompany(), address.getCompany())
				&& (!personal || RegisterController.isFilled(config.getTaxvat_show(), address.getTaxvat())
						&& RegisterController.isFilled(config.getGender_show(), address.getGender())
						&& RegisterController.isFilled(config.getDob_show(), address.getDay()))
				&& (Config.tax_vat_checkout == 0 || Config.tax_vat_checkout == 1
						|| !address.getTaxvatCheckout().equals(""))
				&& (mode != FragmentNewAddress.NEW_CUSTOMER || !fragment.getPass().equals("")
						&& fragment.getPass().equals(fragment.getConfirm_pass()));
	}

	private static void save(View rootView, FragmentNewAddress fragment) {
		switch (fragment.afterControl) {
		case FragmentNewAddress.NEW_ADDRESS:
			// NEW_ADDRESS saves outside checkout, so 0 is passed for the address role.
			// NEW_ADDRESS_CHECKOUT passes the fragment's setAddressFor.
			RequestData.requestSaveAddress(rootView, fragment, false, 0);
			break;
		case FragmentNewAddress.NEW_ADDRESS_CHECKOUT:
			RequestData.requestSaveAddress(rootView, fragment, true, fragment.setAddressFor);
			break;
		default:
			// A guest or a new customer: this address is billed and shipped to, then the review.
			MyAddress address = fragment.getMyAddress();
			// The one address becomes both billing and shipping address, without a server save
			// here.
			HelperMyAddress.setBillingAddressInCheckout(address);
			HelperMyAddress.setShippingAddressInCheckout(address);
			// A guest reaches the review with an empty e-mail and password; every other mode
			// reaching this branch passes the form's e-mail and password.
			boolean guest = fragment.afterControl == FragmentNewAddress.NEW_AS_GUEST;
			RegisterController.open(FragmentReviewOrder.newInstance(
					guest ? "" : address.getEmail(), guest ? "" : fragment.getPass()));
		}
	}
}

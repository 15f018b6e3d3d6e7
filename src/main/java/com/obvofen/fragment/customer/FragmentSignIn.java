/*
 * Signs a customer in from a form prefilled by newInstance, and on the checkout path also offers
 * guest and new-customer routes. newInstance stores the e-mail and password and setClickCheckOut
 * marks the checkout path. onCreateView reads all three to fill the fields and pick which links
 * show, so they must be set before the view is built. The Sign In button sends the typed values
 * and the checkout flag to RequestData.requestSignIn. Every link goes through createLink, which
 * picks the screen from the view id.
 */
package com.obvofen.fragment.customer;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.RequestData;

/**
 * The sign-in form, prefilled with the given e-mail and password. Opened from the cart's
 * checkout (setClickCheckOut(true)) it goes on to checkout after signing in, and also offers to
 * check out as a guest (when the store allows it) or as a new customer.
 */
public class FragmentSignIn extends FragmentAbstract {
	/**
	 * Start empty, so a fragment built without newInstance shows blank fields.
	 */
	private String user = "";
	private String password = "";
	/**
	 * Read when the view is built to show or hide the checkout links, and sent with the sign-in
	 * request.
	 */
	private boolean isClickCheckOut = false;

	public static FragmentSignIn newInstance(String user, String password) {
		FragmentSignIn fragment = new FragmentSignIn();
		fragment.user = user;
		fragment.password = password;
		return fragment;
	}

	public void setClickCheckOut(boolean isClickCheckOut) {
		this.isClickCheckOut = isClickCheckOut;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system re-creates gets back whether it was opened from checkout.
		if (savedInstanceState != null) {
			isClickCheckOut = savedInstanceState.getBoolean("isClickCheckOut");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isClickCheckOut", isClickCheckOut);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(Rconfig.layout("fragment_signin"), container, false);
		TextView lable_signin = (TextView) rootView.findViewById(Rconfig.id("lable_signin"));
		lable_signin.setText(Html.fromHtml("<b>" + Config.getText("Sign In") + "</b>"));

		final EditText et_email = (EditText) rootView.findViewById(Rconfig.id("et_email"));
		et_email.setHint(Config.getText("Email"));
		et_email.setText(user);
		final EditText et_pass = (EditText) rootView.findViewById(Rconfig.id("et_pass"));
		et_pass.setHint(Config.getText("Password"));
		et_pass.setText(password);

		createButton(rootView, "bt_signIn", "Sign In").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The e-mail is trimmed but the password is sent as typed, so leading or trailing
				// spaces in it count.
				user = et_email.getText().toString().trim();
				password = et_pass.getText().toString();
				RequestData.requestSignIn(rootView, FragmentSignIn.this, user, password,
						isClickCheckOut);
			}
		});
		createLink(rootView, "tv_forgot", "Forgot your password?");
		createLink(rootView, "tv_register", "Register");
		// The guest route needs both the checkout path and a guest_checkout setting of exactly 1;
		// any other value hides it.
		createLink(rootView, "bt_guest", "Checkout as guest").setVisibility(
				isClickCheckOut && Config.getGuest_checkout() == 1 ? View.VISIBLE : View.GONE);
		createLink(rootView, "bt_new_customer", "Checkout as new customer").setVisibility(
				isClickCheckOut ? View.VISIBLE : View.GONE);
		return rootView;
	}

	/**
	 * Gives a button its localized label, white text and a rounded fill in the main color with a
	 * corner radius of 15 pixels.
	 */
	private Button createButton(View rootView, String id, String text) {
		Button button = (Button) rootView.findViewById(Rconfig.id(id));
		button.setText(Config.getText(text));
		button.setTextColor(Color.WHITE);
		GradientDrawable gdDefault = new GradientDrawable();
		gdDefault.setColor(Config.getColorMain());
		gdDefault.setCornerRadius(15);
		button.setBackgroundDrawable(gdDefault);
		return button;
	}

	/** A text that opens another screen: in the popup on a tablet, in the container on a phone. */
	private TextView createLink(View rootView, final String id, String text) {
		TextView link = (TextView) rootView.findViewById(Rconfig.id(id));
		link.setText(Config.getText(text));
		link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The screen is chosen by id: tv_forgot opens FragmentForgotPassword, tv_register
				// opens FragmentRegister, bt_guest opens the address form as a guest, and any
				// other id, here bt_new_customer, opens the address form as a new customer.
				Fragment fragment = id.equals("tv_forgot") ? FragmentForgotPassword.newInstance()
						: id.equals("tv_register") ? FragmentRegister.newInstance()
						: FragmentNewAddress.newInstance(id.equals("bt_guest")
								? FragmentNewAddress.NEW_AS_GUEST : FragmentNewAddress.NEW_CUSTOMER);
				if (MainActivity.isTablet) {
					HelperData.showPopup(fragment);
				} else {
					HelperData.replaceFragment(fragment);
				}
			}
		});
		return link;
	}
}

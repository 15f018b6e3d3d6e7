/*
 * Builds the password-reset screen: a grey upper-case label, a send button with a rounded
 * background in the main colour, and an email field whose hint comes from Config.getText. Every
 * edit that leaves the field non-empty hands the fragment, the button and the current text to
 * ForgotPassController.clickSend, so the controller's latest call always carries the newest
 * non-empty email.
 */
package com.obvofen.fragment.customer;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.controller.customer.ForgotPassController;
import com.obvofen.fragment.FragmentAbstract;

/**
 * Collects an email address for a password reset. selfFragment, which the controller receives,
 * is this instance, also when the system re-creates the fragment.
 */
public class FragmentForgotPassword extends FragmentAbstract {
	Button bt_send;
	FragmentForgotPassword selfFragment = this;
	/**
	 * Starts empty and is overwritten from the field on every edit, including edits that clear it.
	 */
	String email = "";

	public static FragmentForgotPassword newInstance() {
		FragmentForgotPassword fragment = new FragmentForgotPassword();
		fragment.selfFragment = fragment;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(Rconfig.layout("fragment_forgot_pass"),
				container, false);
		TextView lable_email = (TextView) rootView
				.findViewById(Rconfig.id("lable_email"));
		lable_email.setTextColor(Color.GRAY);
		lable_email.setText(Config.getText("ENTER YOUR EMAIL").toUpperCase() + ":");

		bt_send = (Button) rootView.findViewById(Rconfig.id("bt_send"));
		bt_send.setText(Config.getText("Send"));
		bt_send.setTextColor(Color.WHITE);
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(Config.getColorMain());
        // GradientDrawable takes the corner radius in pixels, so the rounding looks smaller on
        // denser screens.
        gdDefault.setCornerRadius(15);
        bt_send.setBackgroundDrawable(gdDefault);

		final EditText et_email = (EditText) rootView
				.findViewById(Rconfig.id("et_email"));
		et_email.setHint(Config.getText("Email"));

		et_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				email = et_email.getText().toString();
				// Clearing the field makes no controller call, so the last call made still carries
				// the previous non-empty text; for example, typing a and then deleting it calls
				// clickSend once, with a.
				if (!email.equals("")) {
					ForgotPassController
							.clickSend(selfFragment, bt_send, email);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		return rootView;
	}

}

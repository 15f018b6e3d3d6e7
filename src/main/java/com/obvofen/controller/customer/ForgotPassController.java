package com.obvofen.controller.customer;

import android.view.View;
import android.widget.Button;

import com.obvofen.fragment.customer.FragmentForgotPassword;
import com.obvofen.helper.RequestData;

/**
 * Send acts once an e-mail was typed and asks the store to mail a new password to it.
 */
public class ForgotPassController {

	public static void clickSend(final FragmentForgotPassword fragment, Button bt_send,
			final String email) {
		RegisterController.setAction(bt_send, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestData.requestForgotPass(fragment.getView(), fragment, email);
			}
		});
	}
}

package com.obvofen.controller.customer;

import android.view.View;
import android.widget.Button;

import com.obvofen.fragment.customer.FragmentProfile;
import com.obvofen.helper.RequestData;

/**
 * Save acts while name and e-mail are filled. The password is changed too ("1") only when the
 * current, new and confirmed passwords are all filled and the new two match.
 */
public class NewProfileController {

	public static void clickSave(final FragmentProfile fragment, Button bt_save) {
		RegisterController.setAction(bt_save, isReady(fragment), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isReady(fragment)) {
					RequestData.requestChangeProfile(fragment.getView(), fragment,
							isChangePassword(fragment) ? "1" : "0");
				}
			}
		});
	}

	public static boolean isChangePassword(FragmentProfile fragment) {
		return !fragment.getCurrent_pass().equals("") && !fragment.getNew_pass().equals("")
				&& fragment.getNew_pass().equals(fragment.getPass_config());
	}

	private static boolean isReady(FragmentProfile fragment) {
		return !fragment.getFull_name().trim().equals("") && !fragment.getEmail().equals("");
	}
}

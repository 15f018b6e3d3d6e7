package com.obvofen.controller.checkout;

import android.view.View;
import android.widget.Button;

import com.obvofen.fragment.checkout.FragmentReviewOrderBefore;
import com.obvofen.fragment.customer.FragmentSignIn;
import com.obvofen.helper.HelperCart;
import com.obvofen.helper.Utils;

/**
 * The cart's Checkout: a signed-in customer goes on to the checkout addresses, anyone else to the
 * sign-in screen opened for checkout (with guest and new-customer checkout).
 */
public class IndexController {
	Button checkout;

	public void setButton(Button checkout) {
		this.checkout = checkout;
	}

	public void indexAction() {
		checkout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isSignInComplete()) {
					HelperCart.open(new FragmentReviewOrderBefore());
				} else {
					FragmentSignIn fragment = FragmentSignIn.newInstance("", "");
					fragment.setClickCheckOut(true);
					HelperCart.open(fragment);
				}
			}
		});
	}
}

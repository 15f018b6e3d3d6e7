package com.obvofen.fragment.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obvofen.fragment.customer.FragmentNewAddress;
import com.obvofen.helper.HelperCart;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.HelperMyAddress;
import com.obvofen.helper.RequestData;
import com.obvofen.model.customer.MyAddress;

import java.util.ArrayList;

/**
 * The first checkout step of a signed-in customer: loads the addresses; the first one becomes the
 * billing and shipping address and the review opens in this screen's place. Without an address the
 * address form opens (its save returns to the checkout address book).
 */
public class FragmentReviewOrderBefore extends FragmentAddressBookCheckout {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		check_request = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = new ProgressBar(getActivity());
		if (check_request) {
			check_request = false;
			RequestData.requestGetAddress(rootView, this, new HelperMyAddress(), "yes");
		} else {
			// Back from the address form: this step is passed over.
			HelperData.popBackStack();
		}
		return rootView;
	}

	@Override
	public void setDataView(ArrayList<MyAddress> myAddresses) {
		if (myAddresses.isEmpty()) {
			HelperCart.open(FragmentNewAddress.newInstance(BILLING_AND_SHIPPING, new MyAddress()));
		} else {
			chooseAddress(myAddresses.get(0));
		}
	}
}

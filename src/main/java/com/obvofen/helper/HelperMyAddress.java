/*
 * Asks for the customer's address book for FragmentAddressBook and holds that list. The checkout's
 * billing and shipping choices live in static fields shared by every instance.
 */
package com.obvofen.helper;

import android.view.View;

import com.obvofen.fragment.customer.FragmentAddressBook;
import com.obvofen.model.customer.MyAddress;

import java.util.ArrayList;

/**
 * Requests the customer's address book and keeps it; also holds the billing and shipping address
 * chosen for the checkout in progress.
 */
public class HelperMyAddress {
	/**
	 * Static, so the checkout's choice outlives the helper instance that loaded the list.
	 */
	private static MyAddress billingAddressInCheckout;
	private static MyAddress shippingAddressInCheckout;
	private ArrayList<MyAddress> myAddress = new ArrayList<MyAddress>();

	public void requestMyAddress(View view, FragmentAddressBook fragment) {
		// Passes "no" for the same request that FragmentReviewOrderBefore sends with "yes".
		RequestData.requestGetAddress(view, fragment, this, "no");
	}

	public ArrayList<MyAddress> getMyAddress() {
		return myAddress;
	}

	public void setMyAddress(ArrayList<MyAddress> myAddress) {
		this.myAddress = myAddress;
	}

	public static MyAddress getBillingAddressInCheckout() {
		return billingAddressInCheckout;
	}

	public static void setBillingAddressInCheckout(MyAddress address) {
		billingAddressInCheckout = address;
	}

	public static MyAddress getShippingAddressInCheckout() {
		return shippingAddressInCheckout;
	}

	public static void setShippingAddressInCheckout(MyAddress address) {
		shippingAddressInCheckout = address;
	}
}

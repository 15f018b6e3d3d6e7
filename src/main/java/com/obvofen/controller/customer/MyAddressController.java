package com.obvofen.controller.customer;

import com.obvofen.fragment.customer.FragmentNewAddress;
import com.obvofen.model.customer.MyAddress;

/**
 * Opens the address form from the address book: empty for "Add an address", filled for editing.
 */
public class MyAddressController {

	public static void clickAddAddress() {
		RegisterController.open(FragmentNewAddress.newInstance(new MyAddress(), false));
	}

	public static void clickChangeAddress(MyAddress address) {
		RegisterController.open(FragmentNewAddress.newInstance(address, true));
	}
}

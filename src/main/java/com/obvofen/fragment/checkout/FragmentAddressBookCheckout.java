package com.obvofen.fragment.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.fragment.customer.FragmentNewAddress;
import com.obvofen.helper.HelperCart;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.HelperMyAddress;
import com.obvofen.helper.RequestData;
import com.obvofen.model.customer.AddressBookAdapter;
import com.obvofen.model.customer.MyAddress;

import java.util.ArrayList;

/**
 * The address book in checkout: the chosen address becomes the billing address, the shipping
 * address or both (checkAddress). A change of one goes back to the review under it; the first
 * choice of both opens the review in this screen's place.
 */
public class FragmentAddressBookCheckout extends FragmentAbstract {
	public static final int BILLING_AND_SHIPPING = 0;
	public static final int BILLING = 1;
	public static final int SHIPPING = 2;
	int checkAddress = BILLING_AND_SHIPPING;

	public void setCheckAddress(int checkAddress) {
		this.checkAddress = checkAddress;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system re-creates gets back the address it was opened for.
		if (savedInstanceState != null) {
			checkAddress = savedInstanceState.getInt("checkAddress");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("checkAddress", checkAddress);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(Rconfig.layout("fragment_address_book"), container, false);
		((TextView) rootView.findViewById(Rconfig.id("lable_address"))).setText(
				Config.getText(checkAddress == SHIPPING ? "Shipping Address" : "Billing Address"));
		((TextView) rootView.findViewById(Rconfig.id("tv_chooseAddress"))).setText(
				Config.getText("OR CHOOSE AN ADDRESS"));
		TextView addAddress = (TextView) rootView.findViewById(Rconfig.id("addAddress"));
		addAddress.setText(Config.getText("Add an address"));
		addAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelperCart.open(FragmentNewAddress.newInstance(checkAddress, new MyAddress()));
			}
		});
		RequestData.requestGetAddress(rootView, this, new HelperMyAddress(), "yes");
		return rootView;
	}

	public void setDataView(final ArrayList<MyAddress> myAddresses) {
		ListView list = (ListView) getView().findViewById(Rconfig.id("lv_listAddress"));
		list.setAdapter(new AddressBookAdapter(getActivity(), myAddresses));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseAddress(myAddresses.get(position));
			}
		});
	}

	protected void chooseAddress(MyAddress address) {
		if (checkAddress != SHIPPING) {
			HelperMyAddress.setBillingAddressInCheckout(address);
		}
		if (checkAddress != BILLING) {
			HelperMyAddress.setShippingAddressInCheckout(address);
		}
		// A tablet's popup holds one screen, so there the review opens again.
		if (checkAddress == BILLING_AND_SHIPPING || MainActivity.isTablet) {
			HelperCart.openInstead(FragmentReviewOrder.newInstance("", ""));
		} else {
			HelperData.popBackStack();
		}
	}
}

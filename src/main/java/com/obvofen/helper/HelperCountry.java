/*
 * Asks for the store's allowed countries for the address form and holds the list that form reads;
 * requestGetCountry passes this instance along with the view and the fragment.
 */
package com.obvofen.helper;

import android.view.View;

import com.obvofen.fragment.customer.FragmentNewAddress;
import com.obvofen.model.customer.CountryAllowed;

import java.util.ArrayList;

/**
 * Requests the countries the store allows and keeps them for the address form.
 */
public class HelperCountry {
	/**
	 * Starts empty, so a read before any reply gets an empty list rather than null.
	 */
	private ArrayList<CountryAllowed> countryAlloweds = new ArrayList<CountryAllowed>();

	public void requestGetCountry(View view, FragmentNewAddress fragment) {
		RequestData.requestGetCountry(view, fragment, this);
	}

	public ArrayList<CountryAllowed> getCountryAlloweds() {
		return countryAlloweds;
	}

	public void setCountryAlloweds(ArrayList<CountryAllowed> countryAlloweds) {
		this.countryAlloweds = countryAlloweds;
	}
}

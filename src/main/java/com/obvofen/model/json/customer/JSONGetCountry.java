/*
 * Parses the allowed-country reply, each country carrying its list of states. The result is stored
 * in the helper before being passed to the new-address fragment. A fail status shows the server
 * messages and a null reply shows a connection error; neither touches the helper.
 */
package com.obvofen.model.json.customer;

import android.view.View;

import com.obvofen.fragment.customer.FragmentNewAddress;
import com.obvofen.helper.HelperCountry;
import com.obvofen.model.customer.CountryAllowed;
import com.obvofen.model.customer.StateOfCountry;
import com.obvofen.model.json.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONGetCountry extends JSONParser {

	private FragmentNewAddress fragmentCountry;
	private HelperCountry helperCountry;

	public JSONGetCountry(View myView, FragmentNewAddress fragment,
			HelperCountry helper) {
		// The context comes from the fragment's activity, so the fragment needs to be attached
		// when this object is built.
		super(myView, fragment.getActivity());

		this.fragmentCountry = fragment;
		helperCountry = helper;
		setFAstract(fragmentCountry);
	}

	@Override
	protected void onPostExecute(JSONObject jsonResult) {
		super.onPostExecute(jsonResult);
		try {
			if (jsonResult == null) {
				fragmentCountry.showErrorConnect(fragmentCountry.getMessage());

			} else {
				String status = jsonResult.getString("status");
				if (status.equalsIgnoreCase(STATUS_FAIL)) {
					fragmentCountry.showMessage(STATUS_FAIL, jsonResult.getJSONArray("message"));
				}else{
					JSONArray j_countryList = jsonResult
							.getJSONArray("data");
					int total = j_countryList.length();
					ArrayList<CountryAllowed> countryAlloweds = new ArrayList<CountryAllowed>();
					JSONObject js_country;
					CountryAllowed countryAllowed;
					for (int i = 0; i < total; i++) {
						js_country = j_countryList.getJSONObject(i);
						countryAllowed = new CountryAllowed();
						countryAllowed.setCountry_code(js_country
								.getString("country_code"));
						countryAllowed.setCountry_name(js_country
								.getString("country_name"));
						// Every country needs a states array, possibly empty. A missing one
						// throws, and the whole list is discarded.
						countryAllowed.setStateList(getState(js_country
								.getJSONArray("states")));
						countryAlloweds.add(countryAllowed);
					}
					helperCountry.setCountryAlloweds(countryAlloweds);
					fragmentCountry.setCountryView(countryAlloweds);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts one country's states array; each element needs state_id, state_name and state_code.
	 * The list is presized to the array length, and an empty array yields an empty list.
	 */
	public ArrayList<StateOfCountry> getState(JSONArray json)
			throws JSONException {
		int total = json.length();
		ArrayList<StateOfCountry> stateOfCountries = new ArrayList<StateOfCountry>(
				total);
		JSONObject js_state;
		StateOfCountry state;
		for (int j = 0; j < total; j++) {
			js_state = json.getJSONObject(j);
			state = new StateOfCountry();
			state.setState_id(js_state.getInt("state_id"));
			state.setState_name(js_state.getString("state_name"));
			state.setState_code(js_state.getString("state_code"));
			stateOfCountries.add(state);
		}
		return stateOfCountries;
	}
}

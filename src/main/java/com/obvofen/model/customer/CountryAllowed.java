package com.obvofen.model.customer;

import java.util.ArrayList;

/**
 * A country the store ships to, with its states (empty when the country has none).
 */
public class CountryAllowed {
	private String country_code = "";
	private String country_name = "";
	private ArrayList<StateOfCountry> stateList = new ArrayList<StateOfCountry>();

	public String getCountry_code() { return country_code; }
	public void setCountry_code(String country_code) { this.country_code = country_code; }
	public String getCountry_name() { return country_name; }
	public void setCountry_name(String country_name) { this.country_name = country_name; }
	public ArrayList<StateOfCountry> getStateList() { return stateList; }
	public void setStateList(ArrayList<StateOfCountry> stateList) { this.stateList = stateList; }
}

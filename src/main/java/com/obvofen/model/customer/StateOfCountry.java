/*
 * Holds one state of a country as an id, a name and a code set through setters, the kind of entry
 * CountryAllowed keeps in its state list.
 */
package com.obvofen.model.customer;

/**
 * A state of an allowed country.
 */
public class StateOfCountry {
	private int state_id;
	private String state_name = "";
	private String state_code = "";

	public int getState_id() { return state_id; }
	public void setState_id(int state_id) { this.state_id = state_id; }
	public String getState_name() { return state_name; }
	public void setState_name(String state_name) { this.state_name = state_name; }
	public String getState_code() { return state_code; }
	public void setState_code(String state_code) { this.state_code = state_code; }
}

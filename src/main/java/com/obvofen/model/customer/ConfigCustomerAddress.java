package com.obvofen.model.customer;

import java.util.ArrayList;

/**
 * How the store view shows each customer and address field: "" hidden, "req" required, "opt"
 * optional. The store view sends only the prefix, suffix, date of birth, tax/VAT and gender
 * settings; the address lines keep their defaults, so the address form shows them.
 */
public class ConfigCustomerAddress {
	private String prefix_show = "", suffix_show = "", dob_show = "", taxvat_show = "", gender_show = "";
	private ArrayList<GenderConfig> genderConfig = new ArrayList<GenderConfig>();

	public String getPrefix_show() { return prefix_show; }
	public void setPrefix_show(String prefix_show) { this.prefix_show = prefix_show; }
	public String getSuffix_show() { return suffix_show; }
	public void setSuffix_show(String suffix_show) { this.suffix_show = suffix_show; }
	public String getDob_show() { return dob_show; }
	public void setDob_show(String dob_show) { this.dob_show = dob_show; }
	public String getTaxvat_show() { return taxvat_show; }
	public void setTaxvat_show(String taxvat_show) { this.taxvat_show = taxvat_show; }
	public String getGender_show() { return gender_show; }
	public void setGender_show(String gender_show) { this.gender_show = gender_show; }
	public ArrayList<GenderConfig> getGenderConfig() { return genderConfig; }
	public void setGenderConfig(ArrayList<GenderConfig> genderConfig) { this.genderConfig = genderConfig; }

	public String getStreet() { return "req"; }
	public String getCity() { return "req"; }
	public String getZipcode() { return "req"; }
	public String getTelephone() { return "req"; }
	public String getCountry() { return "req"; }
	public String getState() { return "req"; }
	public String getFax() { return "opt"; }
	public String getCompany() { return "opt"; }
}

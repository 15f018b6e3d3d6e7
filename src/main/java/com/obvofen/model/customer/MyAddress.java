/*
 * A plain value holder: each field is set and read only through its own getter and setter, and
 * nothing here checks or links fields, so a state name can be stored that does not belong to the
 * country code beside it. Implementing Serializable lets the whole address go through standard
 * Java serialization as one object, and every field is a primitive or a String, so nothing extra
 * is needed for that.
 */
package com.obvofen.model.customer;

import java.io.Serializable;

/**
 * One address of the customer's address book, or the address typed in checkout. Every text field
 * starts as "" and the id as -1 (an address not saved yet).
 */
public class MyAddress implements Serializable {
	private int addressId = -1;
	/**
	 * Unlike addressId, stateId has no marker default and starts at int 0, so this class cannot
	 * tell an unset state id from a state whose id is 0.
	 */
	private int stateId;
	/**
	 * The setters store whatever reference they get, so passing null replaces the "" default and
	 * the matching getter then returns null.
	 */
	private String name = "", prefix = "", suffix = "", street = "", city = "";
	private String stateName = "", stateCode = "", zipCode = "", countryName = "", countryCode = "";
	private String phone = "", email = "", gender = "", taxvat = "", taxvatCheckout = "";
	/**
	 * day, month and year are kept as three separate strings that are never parsed or checked
	 * against each other, so a value such as "31" with "2" is stored as given.
	 */
	private String day = "", month = "", year = "", fax = "", company = "";

	public int getAddressId() { return addressId; }
	public void setAddressId(int addressId) { this.addressId = addressId; }
	public int getStateId() { return stateId; }
	public void setStateId(int stateId) { this.stateId = stateId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPrefix() { return prefix; }
	public void setPrefix(String prefix) { this.prefix = prefix; }
	public String getSuffix() { return suffix; }
	public void setSuffix(String suffix) { this.suffix = suffix; }
	public String getStreet() { return street; }
	public void setStreet(String street) { this.street = street; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getStateName() { return stateName; }
	public void setStateName(String stateName) { this.stateName = stateName; }
	public String getStateCode() { return stateCode; }
	public void setStateCode(String stateCode) { this.stateCode = stateCode; }
	public String getZipCode() { return zipCode; }
	public void setZipCode(String zipCode) { this.zipCode = zipCode; }
	public String getCountryName() { return countryName; }
	public void setCountryName(String countryName) { this.countryName = countryName; }
	public String getCountryCode() { return countryCode; }
	public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public String getTaxvat() { return taxvat; }
	public void setTaxvat(String taxvat) { this.taxvat = taxvat; }
	public String getTaxvatCheckout() { return taxvatCheckout; }
	public void setTaxvatCheckout(String taxvatCheckout) { this.taxvatCheckout = taxvatCheckout; }
	public String getDay() { return day; }
	public void setDay(String day) { this.day = day; }
	public String getMonth() { return month; }
	public void setMonth(String month) { this.month = month; }
	public String getYear() { return year; }
	public void setYear(String year) { this.year = year; }
	public String getFax() { return fax; }
	public void setFax(String fax) { this.fax = fax; }
	public String getCompany() { return company; }
	public void setCompany(String company) { this.company = company; }
}

/*
 * Turns the address-list reply into MyAddress objects and hands the list to whichever address-book
 * fragment was set, then to the helper. Only one fragment is used per reply. The plain address
 * book wins when both are set, and with neither set, errors and data reach no view. The
 * constructor passes a null context to the parent; setting a fragment through a setter is what
 * registers it via setFAstract.
 */
package com.obvofen.model.json.customer;

import android.view.View;

import com.obvofen.fragment.checkout.FragmentAddressBookCheckout;
import com.obvofen.fragment.customer.FragmentAddressBook;
import com.obvofen.helper.HelperMyAddress;
import com.obvofen.model.customer.MyAddress;
import com.obvofen.model.json.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONGetAddress extends JSONParser {
	FragmentAddressBook fmyAddress = null;
	FragmentAddressBookCheckout fmyAddressBookOrder = null;
	HelperMyAddress helperAddress;

	public JSONGetAddress(View myView, HelperMyAddress helper) {
		super(myView, null);
		helperAddress = helper;
	}

	public void setFragmentAddressBook(FragmentAddressBook fAddressBook) {
		fmyAddress = fAddressBook;
		setFAstract(fmyAddress);
	}
	public void setFragmentAddressBookOrder(FragmentAddressBookCheckout fAddressBookOrder){
		fmyAddressBookOrder = fAddressBookOrder;
		setFAstract(fmyAddressBookOrder);
	}
	

	@Override
	protected void onPostExecute(JSONObject jsonResult) {
		super.onPostExecute(jsonResult);
		try {
			if (jsonResult == null) {
				if (fmyAddress != null){
					fmyAddress.showErrorConnect(fmyAddress.getMessage());
				}else if(fmyAddressBookOrder != null){
					fmyAddressBookOrder.showErrorConnect(fmyAddressBookOrder.getMessage());
				}

			} else {
				String status = jsonResult.getString("status");
				// A fail status shows the messages and leaves the helper untouched. Any other
				// status is parsed as data.
				if (status.equalsIgnoreCase(STATUS_FAIL)) {
					if (fmyAddress != null){
						fmyAddress.showMessage(STATUS_FAIL, jsonResult.getJSONArray("message"));
					}else if(fmyAddressBookOrder != null){
						fmyAddressBookOrder.showMessage(STATUS_FAIL, jsonResult.getJSONArray("message"));
					}
				}else{
					JSONArray j_addressList = jsonResult
							.getJSONArray("data");
					int total = j_addressList.length();
					ArrayList<MyAddress> myAddresses = new ArrayList<MyAddress>();
					JSONObject js_address;
					MyAddress myAddress;
					// address_id, name, state_id and email are read without a has check. One entry
					// lacking any of them throws, and the whole list is dropped, leaving the view
					// and helper unchanged.
					for (int i = 0; i < total; i++) {
						myAddress = new MyAddress();
						js_address = j_addressList.getJSONObject(i);
						myAddress.setAddressId(js_address
								.getInt("address_id"));

						if(js_address.has("prefix")){
							myAddress.setPrefix(js_address.getString("prefix"));
						}

						myAddress.setName(js_address
								.getString("name"));

						if(js_address.has("suffix")){
							myAddress.setSuffix(js_address.getString("suffix"));
						}

						if(js_address.has("street")){
							myAddress.setStreet(js_address.getString("street"));	
						}

						if(js_address.has("city")){
							myAddress.setCity(js_address.getString("city"));	
						}

						if(js_address.has("state_name")){
							myAddress
							.setStateName(js_address.getString("state_name"));	
						}

						if(js_address.has("state_code")){
							myAddress
							.setStateCode(js_address.getString("state_code"));	
						}

						// getString renders a JSON null as the text "null", so a null state_id
						// becomes -1. A numeric id such as 12 is read back with getInt.
						if (js_address.getString("state_id") != null && !js_address.getString("state_id").equals("null")) {
							myAddress
							.setStateId(js_address.getInt("state_id"));
						} else {
							myAddress.setStateId(-1);
						}

						if(js_address.has("zip")){
							myAddress.setZipCode(js_address.getString("zip"));
						}

						if(js_address.has("country_name")){
							myAddress
							.setCountryName(js_address.getString("country_name"));
						}

						if(js_address.has("country_code")){
							myAddress
							.setCountryCode(js_address.getString("country_code"));
						}

						if(js_address.has("phone")){
							myAddress.setPhone(js_address.getString("phone"));
						}

						myAddress
						.setEmail(js_address.getString("email"));


						if(js_address.has("gender")){
							myAddress
							.setGender(js_address.getString("gender"));
						}
                        // taxvat is also copied to the checkout tax field further down.
                        if(js_address.has("taxvat")){
                            myAddress
                                    .setTaxvat(js_address.getString("taxvat"));
                        }

						if(js_address.has("day")){
							myAddress.setDay(js_address.getString("day"));
						}

						if(js_address.has("month")){
							myAddress.setMonth(js_address.getString("month"));
						}


						if(js_address.has("year")){
							myAddress.setYear(js_address.getString("year"));
						}			


						if(js_address.has("fax")){
							myAddress.setFax(js_address.getString("fax"));
						}

						if(js_address.has("company")){
							myAddress.setCompany(js_address.getString("company"));
						}

						// Order matters: tax_vat_checkout, when present, overwrites this value.
						// For example, taxvat "A1" with tax_vat_checkout "B2" leaves "B2".
						if(js_address.has("taxvat")){
							myAddress.setTaxvatCheckout(js_address.getString("taxvat"));
						}

                        if(js_address.has("tax_vat_checkout")){
                            myAddress.setTaxvatCheckout(js_address.getString("tax_vat_checkout"));
                        }
	
						myAddresses.add(myAddress);
					}

					// The list goes to the fragment first, then to the helper.
					if (fmyAddress != null){
						fmyAddress.setDataView(myAddresses);
					}else if(fmyAddressBookOrder != null){
						fmyAddressBookOrder.setDataView(myAddresses);
						
					}
					helperAddress.setMyAddress(myAddresses);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Shows the customer's saved addresses in a list, with an "Add an address" label above it. On the
 * first view creation it makes a HelperMyAddress and asks it to request the addresses, passing the
 * root view and this fragment. Later view creations on the same instance rebuild the list through
 * setDataView from the addresses the helper already holds. Tapping a row passes that row's
 * MyAddress to MyAddressController.clickChangeAddress. A finished tap on the add label calls
 * MyAddressController.clickAddAddress.
 */
package com.obvofen.fragment.customer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.controller.customer.MyAddressController;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.HelperMyAddress;
import com.obvofen.model.customer.AddressBookAdapter;
import com.obvofen.model.customer.MyAddress;

import java.util.ArrayList;

public class FragmentAddressBook extends FragmentAbstract {
	View rootView;
	FragmentAddressBook selfFragment;
	public HelperMyAddress helperMyAddress;
	boolean check_request;
	LayoutInflater inflater;

	/**
	 * Factory that also points selfFragment at the new instance; an instance made any other way
	 * leaves selfFragment unset.
	 */
	public static FragmentAddressBook newInstance() {
		FragmentAddressBook fragment = new FragmentAddressBook();
		fragment.selfFragment = fragment;

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		check_request = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.inflater = inflater;
		this.rootView = inflater.inflate(
				Rconfig.layout("fragment_address_book"), container, false);
		Log.w("FragmentAddressBook: ", "onCreateView");
		// check_request is true only on the first view creation after onCreate. When the view is
		// rebuilt on the same instance, the list already held by helperMyAddress is reused instead
		// of being requested again, so helperMyAddress must have been set on that first pass.
		if (check_request) {
			helperMyAddress = new HelperMyAddress();
			helperMyAddress.requestMyAddress(rootView,
					this);
			check_request = false;
		}else{
			setDataView(helperMyAddress.getMyAddress());
		}
		
		
		TextView lable_address = (TextView) rootView
				.findViewById(Rconfig.id("lable_address"));
		lable_address.setText(Html.fromHtml("<b>"
				+ Config.getText("Address Book") + "</b>"));
		TextView tv_chooseAddress = (TextView) rootView
				.findViewById(Rconfig.id("tv_chooseAddress"));
		tv_chooseAddress.setText(Config.getText("OR CHOOSE AN ADDRESS FOR EDITING"));
		final TextView addAddress = (TextView) rootView.findViewById(Rconfig
                .id("addAddress"));
        addAddress.setText(Config.getText("Add an address"));
        // Returning true consumes every event, so the label keeps receiving the gesture through
        // ACTION_UP. DOWN shows a grey pressed colour. UP calls clickAddAddress and then falls
        // through into the CANCEL case, so both a finished tap and a cancelled one restore the
        // line_border background, but only UP triggers the controller.
        addAddress.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent event){
            	switch (event.getAction()){
            		case MotionEvent.ACTION_DOWN:
            			addAddress.setBackgroundColor(Color.parseColor("#CACACA"));
            			break;
            		case MotionEvent.ACTION_UP:
            			MyAddressController.clickAddAddress();
            		case MotionEvent.ACTION_CANCEL:
            			addAddress.setBackgroundResource(Rconfig
                                .drawable("line_border"));
            			break;
            		default:
            			break;
            	}
                return true;
            }
        });
		return rootView;
	}

	/**
	 * Binds the list view to a new AddressBookAdapter over myAddresses and wires row clicks,
	 * replacing any adapter set by an earlier call. It reads rootView, so it may run only after
	 * onCreateView has inflated it.
	 */
	public void setDataView(final ArrayList<MyAddress> myAddresses) {

		ListView list_address = (ListView) rootView.findViewById(Rconfig
				.id("lv_listAddress"));

		AddressBookAdapter addressBookAdapter = new AddressBookAdapter(
				rootView.getContext(), myAddresses);
		list_address.setAdapter(addressBookAdapter);
		
		list_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// position indexes the same list handed to the adapter, so tapping row 2 passes
	        	// myAddresses.get(2).
	        	MyAddressController.clickChangeAddress(myAddresses.get(position));
	        }
	    }); 

	}

}

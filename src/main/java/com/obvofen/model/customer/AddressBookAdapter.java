/*
 * Adapts saved addresses to rows, each a single text view holding the address as lines joined by
 * newlines. getView reuses a recycled row when it gets one, and otherwise inflates
 * layout_listitem_address.
 */
package com.obvofen.model.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvofen.config.Rconfig;

import java.util.ArrayList;

/**
 * Rows of the address book: the name, then street, city, state and zip, country and
 * phone.
 */
public class AddressBookAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<MyAddress> myAddresses;

	public AddressBookAdapter(Context context, ArrayList<MyAddress> myAddresses) {
		// The inflater is taken from the context once and reused for every new row.
		this.inflater = LayoutInflater.from(context);
		this.myAddresses = myAddresses;
	}

	@Override
	public int getCount() {
		return myAddresses.size();
	}

	@Override
	public Object getItem(int position) {
		return myAddresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(
				Rconfig.layout("layout_listitem_address"), parent, false);
		MyAddress address = myAddresses.get(position);
		String city = address.getCity();
		// State and zip are appended to the city only when present, and the text "null" counts as
		// absent. For example, city "Springfield", state "" and zip "12345" give "Springfield,
		// 12345"; with state "IL" as well, the line is "Springfield, IL, 12345".
		for (String part : new String[] { address.getStateName(), address.getZipCode() }) {
			if (!part.equals("") && !part.equals("null")) {
				city += ", " + part;
			}
		}
		TextView tv_address = (TextView) view.findViewById(Rconfig.id("tv_address"));
		tv_address.setText(address.getName() + "\n" + address.getStreet() + "\n" + city + "\n"
				+ address.getCountryName() + "\n" + address.getPhone());
		return view;
	}
}

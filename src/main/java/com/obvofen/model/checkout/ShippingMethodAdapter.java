package com.obvofen.model.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;

import java.util.ArrayList;

/**
 * A row per shipping method (title and fee) with the check box FragmentShippingMethod marks. The
 * list sits in the review's scrolling page, so it is made as tall as its rows.
 */
public class ShippingMethodAdapter extends BaseAdapter {
	Context context;
	ArrayList<ShippingMethod> shippingList;

	public ShippingMethodAdapter(Context context, ArrayList<ShippingMethod> shippingList, ListView listview) {
		this.context = context;
		this.shippingList = shippingList;
		listview.getLayoutParams().height = (int) (shippingList.size() * 56
				* context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		return shippingList.size();
	}

	@Override
	public Object getItem(int position) {
		return shippingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(Rconfig.layout("item_shipping_method"), parent, false);
		ShippingMethod method = shippingList.get(position);
		((TextView) row.findViewById(Rconfig.id("shipping_title"))).setText(
				method.getS_method_title() + ": " + Config.getPrice(method.getS_method_fee()));
		return row;
	}
}

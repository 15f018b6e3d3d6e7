/*
 * Shows the signed-in customer's order history. Building the view requests up to 100 orders from
 * offset 0 with the saved e-mail and password, and the reply comes back through setOrderHisView,
 * which binds a list adapter and a tap handler. Both read the same orderHistories list, so the row
 * at position n is order n of the reply. A tap opens that order's detail in the tablet popup or
 * the phone container.
 */
package com.obvofen.fragment.customer;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.RequestData;
import com.obvofen.helper.Utils;
import com.obvofen.model.customer.OrderHistory;

import java.util.ArrayList;

/**
 * The signed-in customer's past orders: date, number, status, recipient and items. A tap opens
 * the order's detail.
 */
public class FragmentOrderHis extends FragmentAbstract {
	/**
	 * Page size of the single request; since the offset is always 0, orders past the first 100 are
	 * never asked for.
	 */
	private static final int LIMIT = 100;
	/**
	 * Kept so that setOrderHisView, which runs after the reply, can find the list in the inflated
	 * layout.
	 */
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(Rconfig.layout("fragment_order_his"), container, false);
		TextView lable_orderhis = (TextView) rootView.findViewById(Rconfig.id("lable_orderhis"));
		lable_orderhis.setText(Html.fromHtml("<b>" + Config.getText("Order History") + "</b>"));
		// A new request is sent each time the view is built, so coming back to this screen reloads
		// the list.
		RequestData.requestGetOrderHis(rootView, this, Utils.getEmailData(), Utils.getPassData(),
				LIMIT, 0);
		return rootView;
	}

	public void setOrderHisView(final ArrayList<OrderHistory> orderHistories) {
		ListView lv_orderhis = (ListView) rootView.findViewById(Rconfig.id("lv_orderhis"));
		lv_orderhis.setAdapter(new ArrayAdapter<OrderHistory>(getActivity(),
				Rconfig.layout("layout_listitem_orderhis"), orderHistories) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when the list offers one, else inflates the same item
				// layout the adapter was given.
				View view = convertView != null ? convertView : LayoutInflater.from(getContext())
						.inflate(Rconfig.layout("layout_listitem_orderhis"), parent, false);
				OrderHistory order = getItem(position);
				setRow(view, "tv_order", order.getOrder_date() + "   " + Config.getText("Order #")
						+ order.getOrder_id());
				setRow(view, "tv_status", Config.getText("Status") + ": " + order.getOrder_status());
				setRow(view, "tv_recipient", Config.getText("Ship To") + ": " + order.getRecipient());
				// The item names are joined with commas, so a list of Shirt and Hat shows as
				// "Items: Shirt, Hat".
				setRow(view, "tv_items", Config.getText("Items") + ": "
						+ TextUtils.join(", ", order.getOrder_items()));
				return view;
			}
		});
		lv_orderhis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FragmentOrderHisDetail fragment = FragmentOrderHisDetail
						.newInstance(orderHistories.get(position).getOrder_id());
				if (MainActivity.isTablet) {
					HelperData.showPopup(fragment);
				} else {
					HelperData.replaceFragment(fragment);
				}
			}
		});
	}

	private static void setRow(View row, String id, String text) {
		((TextView) row.findViewById(Rconfig.id(id))).setText(text);
	}
}

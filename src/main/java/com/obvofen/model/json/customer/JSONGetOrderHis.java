/*
 * Parses the order-history reply into OrderHistory objects, each holding the product names of its
 * items, and passes the list to the order-history fragment. A null reply shows a connection error
 * and a fail status shows the server messages.
 */
package com.obvofen.model.json.customer;

import android.view.View;

import com.obvofen.fragment.customer.FragmentOrderHis;
import com.obvofen.model.customer.OrderHistory;
import com.obvofen.model.json.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONGetOrderHis extends JSONParser {
	FragmentOrderHis fragmentOrderHis;

	public JSONGetOrderHis(View myView, FragmentOrderHis fragment) {
		super(myView, fragment.getActivity());
		this.fragmentOrderHis = fragment;
		setFAstract(this.fragmentOrderHis);
	}

	@Override
	protected void onPostExecute(JSONObject jsonResult) {
		super.onPostExecute(jsonResult);
		try {
			if (jsonResult == null) {
				fragmentOrderHis.showErrorConnect(fragmentOrderHis
						.getMessage());
			} else {
				String status = jsonResult.getString("status");
				if (status.equalsIgnoreCase(STATUS_FAIL)) {
				  fragmentOrderHis.showMessage(STATUS_FAIL, jsonResult.getJSONArray("message"));
				}
				else {
					JSONArray j_orderList = jsonResult
							.getJSONArray("data");
					int total = j_orderList.length();
					ArrayList<OrderHistory> orderHistories = new ArrayList<OrderHistory>();
					JSONObject js_order;
					OrderHistory orderHistory;
					// All five keys per order are required. Any missing one throws, so no list
					// reaches the fragment.
					for (int i = 0; i < total; i++) {
						js_order = j_orderList.getJSONObject(i);
						orderHistory = new OrderHistory();
						orderHistory.setOrder_id(js_order.getInt("order_id"));
						orderHistory.setOrder_status(js_order.getString("order_status"));
						orderHistory.setOrder_date(js_order.getString("order_date"));
						orderHistory.setRecipient(js_order.getString("recipient"));
						orderHistory.setOrder_items(getOrder(js_order.getJSONArray("order_items")));
						orderHistories.add(orderHistory);
					}
					// An empty data array still reaches the fragment, as an empty list.
					fragmentOrderHis.setOrderHisView(orderHistories);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Keeps only each item's product_name, in array order. An item without that key throws and
	 * aborts the whole reply.
	 */
	private ArrayList<String> getOrder(JSONArray jsonArray) throws JSONException{
		int total = jsonArray.length();
		ArrayList<String> items = new ArrayList<String>(total);
		JSONObject js_item;
		for(int i = 0; i < total; i++){
			js_item = jsonArray.getJSONObject(i);
			items.add(js_item.getString("product_name"));
		}
		return items;
	}

}

/*
 * Applies the order-detail reply to the order history detail fragment: a null reply shows the
 * fragment's connection error, a status equal to the fail constant (ignoring case) shows the
 * reply's message array, and any other reply shows its first data entry as an OrderHisDetail.
 */
package com.obvofen.model.json.customer;

import android.view.View;

import com.obvofen.fragment.customer.FragmentOrderHisDetail;
import com.obvofen.model.customer.OrderHisDetail;
import com.obvofen.model.json.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the order detail reply: the first data entry becomes the OrderHisDetail shown by the
 * detail screen.
 */
public class JSONGetOrderDetail extends JSONParser {
	FragmentOrderHisDetail fragmentDetail;

	public JSONGetOrderDetail(View myView, FragmentOrderHisDetail fragment) {
		super(myView, fragment.getActivity());
		this.fragmentDetail = fragment;
		setFAstract(fragmentDetail);
	}

	@Override
	protected void onPostExecute(JSONObject jsonResult) {
		super.onPostExecute(jsonResult);
		try {
			if (jsonResult == null) {
				fragmentDetail.showErrorConnect(fragmentDetail.getMessage());
			} else if (jsonResult.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
				fragmentDetail.showMessage(STATUS_FAIL, jsonResult.getJSONArray("message"));
			} else {
				// Only index 0 is read; a missing key or an empty data array throws JSONException,
				// which is printed and leaves the screen as it was.
				fragmentDetail.setOrderDetailView(new OrderHisDetail(jsonResult
						.getJSONArray("data").getJSONObject(0)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

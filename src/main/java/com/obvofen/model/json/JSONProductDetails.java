/*
 * Turns the product detail reply into a Product, gives it to the helper and then to the fragment
 * to draw; a null reply shows the connection error text that doInBackground left in the same
 * fragment.
 */
package com.obvofen.model.json;

import android.view.View;

import com.obvofen.fragment.FragmentProductDetail;
import com.obvofen.helper.HelperProductDetail;
import com.obvofen.model.catalog.product.Product;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a product's detail (with its images and options) for the product detail screen.
 */
public class JSONProductDetails extends JSONParser {

	FragmentProductDetail fProductDetail;
	HelperProductDetail helperProductDetail;

	public JSONProductDetails(View view, FragmentProductDetail fragment, HelperProductDetail helper) {
		super(view, fragment.getActivity());
		this.fProductDetail = fragment;
		this.helperProductDetail = helper;
		this.setFAstract(fragment);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		try {
			if (json == null) {
				fProductDetail.showErrorConnect(fProductDetail.getMessage());
			} else if (json.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
				fProductDetail.showMessage(STATUS_FAIL, json.getJSONArray("message"));
			} else {
				Product product = new Product();
				// Only the first element of data is read, and when parse returns false neither the
				// helper nor the view changes and no message is shown.
				if (product.parse(json.getJSONArray("data").getJSONObject(0))) {
					helperProductDetail.setProduct(product);
					fProductDetail.setProductView(product);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

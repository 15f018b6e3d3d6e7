package com.obvofen.model.json;

import android.view.View;

import com.obvofen.fragment.FragmentProductDetail;
import com.obvofen.helper.HelperProductDetail;
import com.obvofen.model.catalog.product.Product;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the related products shown under a product's detail. A failure leaves the section empty;
 * the detail request beside it reports a lost connection.
 */
public class JSONProductRelate extends JSONParser {

	FragmentProductDetail fProductDetail;
	HelperProductDetail helperProductDetail;

	public JSONProductRelate(View view, FragmentProductDetail fragment, HelperProductDetail helper) {
		super(view, null);
		this.fProductDetail = fragment;
		this.helperProductDetail = helper;
		this.setFAstract(fragment);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		try {
			if (json != null && !json.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
				ArrayList<Product> products = Product.parseList(json.getJSONArray("data"));
				helperProductDetail.setRelatedProducts(products);
				fProductDetail.setRelatedView(products);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

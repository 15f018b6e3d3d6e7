package com.obvofen.model.json;

import android.view.View;

import com.obvofen.fragment.FragmentHome;
import com.obvofen.helper.HelperHome;
import com.obvofen.model.catalog.product.Product;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the spotlight products of the home screen and hands them to the helper and the fragment.
 */
public class JSONProductListHome extends JSONParser {

	FragmentHome fHome;
	HelperHome helperHome;

	/**
	 * @param type : the kind of list, 1 for the spotlight products
	 */
	public JSONProductListHome(View view, FragmentHome fragment, HelperHome helperHome, int type) {
		super(view, fragment.getActivity());
		this.fHome = fragment;
		this.helperHome = helperHome;
		this.setFAstract(fragment);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		try {
			if (json == null) {
				fHome.showErrorConnect(fHome.getMessage());
			} else if (json.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
				fHome.showMessage(STATUS_FAIL, json.getJSONArray("message"));
			} else {
				ArrayList<Product> products = Product.parseList(json.getJSONArray("data"));
				helperHome.setSpotProducts(products);
				fHome.setProductView(products);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

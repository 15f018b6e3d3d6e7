/*
 * One task serves two screens: mode chooses which fragment gets the result, and the parsed list
 * goes first to the helper, then to that fragment's view.
 */
package com.obvofen.model.json;

import android.view.View;

import com.obvofen.fragment.FragmentProductListCategory;
import com.obvofen.fragment.FragmentSearch;
import com.obvofen.helper.HelperProductList;
import com.obvofen.model.catalog.product.Product;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the first page of a product list: a category's (mode 1) or a search's (mode 2). Later
 * pages are appended by JSONAjax.
 */
public class JSONProductList extends JSONParser {

	HelperProductList helperProductList;
	int mode;
	FragmentProductListCategory fproductlist;
	FragmentSearch fsearch;

	public JSONProductList(View view, HelperProductList helperProductList, int mode) {
		// A null context means list requests run with no loading dialog.
		super(view, null);
		this.helperProductList = helperProductList;
		this.mode = mode;
	}

	/**
	 * The setter matching the mode must run before the task executes, since onPostExecute uses the
	 * chosen fragment directly; it also makes that fragment receive the error text.
	 */
	public void setFragmentProductListCategory(FragmentProductListCategory fproductlist) {
		this.fproductlist = fproductlist;
		this.setFAstract(fproductlist);
	}

	public void setFragmentProductListSearch(FragmentSearch fsearch) {
		this.fsearch = fsearch;
		this.setFAstract(fsearch);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		// Mode 2 picks the search fragment; any other value, not only 1, picks the category
		// fragment.
		FragmentProductListCategory fragment = (mode == 2) ? fsearch : fproductlist;
		try {
			if (json == null) {
				fragment.showErrorConnect(fragment.getMessage());
			} else if (json.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
				fragment.showMessage(STATUS_FAIL, json.getJSONArray("message"));
			} else {
				ArrayList<Product> products = Product.parseList(json.getJSONArray("data"));
				helperProductList.setProductList(products);
				fragment.setDataView(products);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

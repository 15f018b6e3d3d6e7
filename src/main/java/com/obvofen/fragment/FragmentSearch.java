package com.obvofen.fragment;

import android.os.Bundle;

import com.obvofen.config.Config;
import com.obvofen.helper.RequestData;
import com.obvofen.model.json.JSONAjax;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The products whose names match the query submitted in the action bar; the list, its sort order
 * and its paging are those of FragmentProductListCategory.
 */
public class FragmentSearch extends FragmentProductListCategory {
	String query;

	public FragmentSearch(String query) {
		this.query = query;
	}

	/** The system re-creates the fragment with this constructor; onCreate gets the query back. */
	public FragmentSearch() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			query = savedInstanceState.getString("query");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("query", query);
	}

	@Override
	String getTitle() {
		return Config.getText("Search results for") + " \"" + query + "\"";
	}

	@Override
	void requestData() {
		RequestData.requestGetProductsByQuery(rootView, categoryId, query, helperProductList,
				this, "", sort);
	}

	@Override
	String getPath() {
		return "catalog/search_products/";
	}

	@Override
	List<NameValuePair> getPageParams(int offset) {
		List<NameValuePair> param = super.getPageParams(offset);
		param.add(new BasicNameValuePair("key_word", query));
		return param;
	}

	@Override
	JSONAjax newAjax() {
		JSONAjax ajax = new JSONAjax(rootView, adapter, listView, null);
		ajax.setFragmentProductListSearch(this);
		return ajax;
	}
}

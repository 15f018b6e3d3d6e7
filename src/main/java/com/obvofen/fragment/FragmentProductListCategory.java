/*
 * Lists a category's products page by page. onCreateView builds the title, a sort spinner and the
 * list, and on the first creation asks for the first page through RequestData; setDataView shows
 * that page with a new adapter and resets lastOffset. Scrolling to the end calls requestNextPage,
 * which sends a JSONAjax for the page starting at the adapter's count, built from getPath and
 * getPageParams, so FragmentSearch changes only these hooks, getTitle, requestData and newAjax. A
 * new sort order asks for the first page again. The category id and name survive re-creation
 * through the saved state.
 */
package com.obvofen.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.HelperProductList;
import com.obvofen.helper.RequestData;
import com.obvofen.model.catalog.product.Product;
import com.obvofen.model.catalog.product.ProductListAdapter;
import com.obvofen.model.json.JSONAjax;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * The products of a category (all products for id -1), in the chosen sort order. The next page
 * is appended when the list is scrolled to its end; a tap opens the product.
 */
public class FragmentProductListCategory extends FragmentAbstract {
	View rootView;
	/**
	 * -1 selects the all-products path, omits category_id and, with no name, titles the list "All
	 * products".
	 */
	int categoryId = -1;
	String categoryName = "";
	/**
	 * The sort spinner's position as a string, sent as sort_option; it outlives the view, so a
	 * rebuilt view reselects it.
	 */
	String sort = "0";
	HelperProductList helperProductList;
	ListView listView;
	/**
	 * Null until the first page is shown; the scroll listener checks it before paging.
	 */
	ProductListAdapter adapter;
	/** The offset of the last page asked for; a page is asked for once. */
	int lastOffset;

	public static FragmentProductListCategory newInstance(int categoryId, String categoryName) {
		FragmentProductListCategory fragment = new FragmentProductListCategory();
		fragment.categoryId = categoryId;
		fragment.categoryName = categoryName;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on every creation of the fragment so its next onCreateView asks for the first page;
		// a view rebuilt from the back stack reuses the helper's list.
		check_request = true;
		// A fragment the system re-creates gets back the category its factory set.
		if (savedInstanceState != null) {
			categoryId = savedInstanceState.getInt("categoryId");
			categoryName = savedInstanceState.getString("categoryName");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("categoryId", categoryId);
		outState.putString("categoryName", categoryName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(Rconfig.layout("fragment_product_list"), container, false);
		TextView title = (TextView) rootView.findViewById(Rconfig.id("list_title"));
		title.setText(getTitle());

		// The positions are the server's sort_option values 0 to 4.
		ArrayList<String> sorts = new ArrayList<String>();
		sorts.add(Config.getText("Position"));
		sorts.add(Config.getText("Price: Low to High"));
		sorts.add(Config.getText("Price: High to Low"));
		sorts.add(Config.getText("Name: A to Z"));
		sorts.add(Config.getText("Name: Z to A"));
		Spinner sp_sort = (Spinner) rootView.findViewById(Rconfig.id("list_sort"));
		ArrayAdapter<String> sortAdapter = new ArrayAdapter<String>(rootView.getContext(),
				android.R.layout.simple_spinner_item, sorts);
		sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_sort.setAdapter(sortAdapter);
		sp_sort.setSelection(Integer.parseInt(sort));
		sp_sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner also reports its current position, as when first laid out, and the
				// comparison keeps that from asking again; a real change from 0 to 2 sets sort to
				// "2" and reloads the first page.
				if (!sort.equals("" + position)) {
					sort = "" + position;
					requestData();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		listView = (ListView) rootView.findViewById(Rconfig.id("list_products"));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The loading footer has no item.
				Product product = (Product) parent.getItemAtPosition(position);
				if (product != null) {
					HelperData.replaceFragment(FragmentProductDetail.newInstance(product.getId()));
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Pages when the last row is visible and the adapter holds more rows than the
				// offset last asked for. With 6 rows and lastOffset 0, offset 6 is asked; until it
				// arrives the count stays 6, not above 6, so scroll events repeat nothing. A last
				// page of 3 makes 9 rows, offset 9 returns none, and paging stops.
				if (adapter != null && firstVisibleItem + visibleItemCount >= totalItemCount
						&& adapter.getCount() > lastOffset) {
					requestNextPage();
				}
			}
		});

		if (check_request) {
			check_request = false;
			helperProductList = new HelperProductList();
			requestData();
		} else if (helperProductList.getProductList() != null) {
			setDataView(helperProductList.getProductList());
		}
		return rootView;
	}

	String getTitle() {
		// Any other case shows the name as given, even "".
		return categoryId == -1 && categoryName.equals("") ? Config.getText("All products")
				: categoryName;
	}

	/** The first page, in the chosen sort order. */
	void requestData() {
		// Needs the helper from the first onCreateView; the sort spinner can call this only once a
		// view exists.
		RequestData.requestGetProdutsByCategory(rootView, categoryId, this, helperProductList, sort);
	}

	/** The path of the first page's request, which the later pages use too. */
	String getPath() {
		return categoryId == -1 ? "catalog/get_all_products/" : "catalog/get_category_products/";
	}

	/** The first page's keys, with the page's offset. */
	List<NameValuePair> getPageParams(int offset) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("offset", "" + offset));
		// 24 on a tablet, 6 otherwise; paging follows the adapter's count, not this size.
		param.add(new BasicNameValuePair("limit", MainActivity.isTablet ? "24" : "6"));
		param.add(new BasicNameValuePair("sort_option", sort));
		param.add(new BasicNameValuePair("width", Config.getWidthImage()));
		param.add(new BasicNameValuePair("height", Config.getHeightImage()));
		if (categoryId != -1) {
			// Left out for all products, whose path needs no category.
			param.add(new BasicNameValuePair("category_id", "" + categoryId));
		}
		return param;
	}

	JSONAjax newAjax() {
		// Built with the current adapter and list, so the page lands in the list shown at the time
		// of the request.
		JSONAjax ajax = new JSONAjax(rootView, adapter, listView, null);
		ajax.setFragmentProductListCategory(this);
		return ajax;
	}

	/** Appends the page that starts after the products shown. */
	void requestNextPage() {
		// Moved before sending so later scroll events see count equal to lastOffset and do not ask
		// for the same page.
		lastOffset = adapter.getCount();
		try {
			// The thread pool runs this task without waiting behind AsyncTasks on the default
			// serial executor.
			newAjax().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					Config.getConnectorUrl() + getPath(),
					RequestData.endCodeJson(getPageParams(lastOffset)));
		} catch (JSONException e) {
			// The error is only printed; lastOffset already equals the count, so scrolling does
			// not ask again until the list grows or a new first page resets it.
			e.printStackTrace();
		}
	}

	/** Shows a first page, replacing the list shown before (another sort order). */
	public void setDataView(ArrayList<Product> products) {
		// A new adapter each time, so a first page in another sort order replaces the rows instead
		// of being appended.
		adapter = new ProductListAdapter(rootView.getContext(), products);
		lastOffset = 0;
		listView.setAdapter(adapter);
		TextView empty = (TextView) rootView.findViewById(Rconfig.id("list_empty"));
		empty.setText(Config.getText("No products found."));
		// The message is shown only when the first page is empty.
		empty.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
	}
}

/*
 * Lists a product's reviews and pages more in as the list is scrolled. The first request goes
 * through RequestData.requestProductReviewById and comes back to setDataView, which builds the
 * adapter and resets lastOffset. Later pages are asked for by requestNextPage, with the adapter's
 * count as the offset, and are handed to JSONAjaxReview together with the adapter and the list.
 * When the view is rebuilt without a new request, the reviews already received are shown again.
 */
package com.obvofen.fragment.productdetail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.RequestData;
import com.obvofen.model.catalog.product.Review;
import com.obvofen.model.catalog.product.ReviewListAdapter;
import com.obvofen.model.json.JSONAjaxReview;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * A product's reviews; the next page is appended when the list is scrolled to its end.
 */
public class FragmentReview extends FragmentAbstract {
	View rootView;
	String productId = "";
	ListView listView;
	ReviewListAdapter adapter;
	ArrayList<Review> reviews;
	/** The offset of the last page asked for; a page is asked for once. */
	int lastOffset;

	public static FragmentReview newInstance(String productId) {
		FragmentReview fragment = new FragmentReview();
		fragment.productId = productId;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first view after creation sends a request; check_request is cleared as soon as
		// that request is sent.
		check_request = true;
		// A fragment the system re-creates gets back the product its factory set.
		if (savedInstanceState != null) {
			productId = savedInstanceState.getString("productId");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("productId", productId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(Rconfig.layout("fragment_review"), container, false);
		TextView title = (TextView) rootView.findViewById(Rconfig.id("review_label"));
		title.setText(Config.getText("Reviews"));
		listView = (ListView) rootView.findViewById(Rconfig.id("review_list"));
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Fires when the last row is on screen and the list has grown since the last page
				// was asked for. For example, with 5 reviews and lastOffset 0 it asks for offset 5
				// and sets lastOffset to 5. No further request follows until the count passes 5,
				// so a page that brings nothing ends the paging. An empty list gives 0 > 0 and
				// never asks.
				if (adapter != null && firstVisibleItem + visibleItemCount >= totalItemCount
						&& adapter.getCount() > lastOffset) {
					requestNextPage();
				}
			}
		});
		if (check_request) {
			check_request = false;
			// productId must hold a decimal integer, because it is parsed here.
			RequestData.requestProductReviewById(this, Integer.parseInt(productId), rootView);
		} else if (reviews != null) {
			setDataView(reviews);
		}
		return rootView;
	}

	/** Appends the page of reviews that starts after those shown, as the first page was asked. */
	void requestNextPage() {
		lastOffset = adapter.getCount();
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("product_id", productId));
		param.add(new BasicNameValuePair("offset", "" + lastOffset));
		// Each later page holds at most 5 reviews, and the offset counts the rows already in the
		// adapter.
		param.add(new BasicNameValuePair("limit", "5"));
		JSONAjaxReview ajax = new JSONAjaxReview(rootView, adapter, null, listView);
		ajax.setFragmentReview(this);
		try {
			ajax.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					Config.getConnectorUrl() + "catalog/get_product_review/",
					RequestData.endCodeJson(param));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setDataView(ArrayList<Review> reviews) {
		this.reviews = reviews;
		adapter = new ReviewListAdapter(rootView.getContext(), reviews);
		// A fresh adapter starts paging over, so the next scroll to the end can ask again.
		lastOffset = 0;
		listView.setAdapter(adapter);
		TextView empty = (TextView) rootView.findViewById(Rconfig.id("review_empty"));
		empty.setText(Config.getText("There are no reviews for this product yet."));
		empty.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
	}
}

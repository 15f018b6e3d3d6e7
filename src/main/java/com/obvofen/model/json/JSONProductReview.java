/*
 * Builds a Review from each element of data, keeping the raw object on it plus six named fields,
 * and passes the whole list to the review fragment; errors and fail messages go to the same
 * fragment.
 */
package com.obvofen.model.json;

import android.content.Context;
import android.view.View;

import com.obvofen.fragment.productdetail.FragmentReview;
import com.obvofen.model.catalog.product.Review;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the first page of a product's reviews; JSONAjaxReview appends the later pages.
 */
public class JSONProductReview extends JSONParser {

	FragmentReview frReview;

	public JSONProductReview(View view, Context context) {
		super(view, context);
	}

	/**
	 * Must be called before the task runs: this fragment receives the reviews and, through
	 * setFAstract, the error text.
	 */
	public void setFragmentReview(FragmentReview fr) {
		this.frReview = fr;
		this.setFAstract(fr);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		try {
			if (json == null) {
				frReview.showErrorConnect(frReview.getMessage());
			} else if (json.getString("status").equalsIgnoreCase(STATUS_FAIL)) {
				frReview.showMessage(STATUS_FAIL, json.getJSONArray("message"));
			} else {
				JSONArray array = json.getJSONArray("data");
				// Every key is read with getInt or getString, so one review missing a key throws
				// out of the loop and the catch below drops the whole page, leaving the view
				// unchanged.
				ArrayList<Review> reviews = new ArrayList<Review>();
				// The same keys as JSONAjaxReview reads for the later pages.
				for (int i = 0; i < array.length(); i++) {
					JSONObject jobj = array.getJSONObject(i);
					Review review = new Review();
					review.setObject(jobj);
					review.setId(jobj.getInt("review_id"));
					review.setContent(jobj.getString("review_body"));
					review.setTitle(jobj.getString("review_title"));
					review.setTime(jobj.getString("review_time"));
					review.setCustomer_name(jobj.getString("customer_name"));
					review.setRate(jobj.getString("rate_point"));
					reviews.add(review);
				}
				frReview.setDataView(reviews);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Adapts a list of reviews to rows. getView builds three texts: the title with the rating
 * appended, a localized "By" line with the author and time, and the body. The adapter keeps the
 * caller's list, so reviews appended through getReviewList appear once the adapter is notified.
 */
package com.obvofen.model.catalog.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;

import java.util.ArrayList;

/**
 * Rows of a product's reviews. Later pages are appended to getReviewList().
 */
public class ReviewListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Review> reviewList;

	public ReviewListAdapter(Context context, ArrayList<Review> reviewList) {
		this.context = context;
		this.reviewList = reviewList;
	}

	public ArrayList<Review> getReviewList() {
		return reviewList;
	}

	@Override
	public int getCount() {
		return reviewList.size();
	}

	@Override
	public Object getItem(int position) {
		return reviewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is simply refilled; only a null convertView inflates item_review.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					Rconfig.layout("item_review"), parent, false);
		}
		Review review = reviewList.get(position);
		TextView title = (TextView) convertView.findViewById(Rconfig
				.id("review_title"));
		// For example, title "Great" and rate "4" show as "Great  (4/5)", and an empty rate shows
		// "Great  (/5)".
		title.setText(review.getTitle() + "  (" + review.getRate() + "/5)");
		TextView info = (TextView) convertView.findViewById(Rconfig
				.id("review_info"));
		// Config.getText supplies the localized word for "By", so the line reads "By
		// <customer_name>, <time>" in the app's language.
		info.setText(Config.getText("By") + " " + review.getCustomer_name()
				+ ", " + review.getTime());
		TextView body = (TextView) convertView.findViewById(Rconfig
				.id("review_body"));
		body.setText(review.getContent());
		return convertView;
	}
}

/*
 * Appends one page of reviews to a review list, using the same loading-footer step as the product
 * list. onPostExecute removes the footer and then takes one of two paths. A null reply is reported
 * through the fragment given to setFragmentReview. Otherwise the named fields of each "data" entry
 * are copied into a new Review, each Review is appended to the adapter's list, and the adapter is
 * refreshed once.
 */
package com.obvofen.model.json;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obvofen.config.Rconfig;
import com.obvofen.fragment.productdetail.FragmentReview;
import com.obvofen.model.catalog.product.Review;
import com.obvofen.model.catalog.product.ReviewListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONAjaxReview extends JSONParser {

    /**
     * Unlike the product loader, the context comes before the list in this argument order.
     */
    public JSONAjaxReview(View view, ReviewListAdapter reviewAdapter, Context mContext, ListView vlist) {
        super(view, mContext);
        this.mView = view;
        this.mList = vlist;
        this.mreviewAdapter = reviewAdapter;
    }

    ListView mList;
    ReviewListAdapter mreviewAdapter;
    View mLoadingView;
    View mView;
    FragmentReview frReview;

    public void setFragmentReview(FragmentReview fr) {
        this.frReview = fr;
        this.setFAstract(frReview);
    }


    @Override
    protected void onPreExecute() {
        LayoutInflater inflater = (LayoutInflater) mList.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mLoadingView = inflater.inflate(Rconfig.layout("loading_list"), null, false);
        // The guard keeps the list to at most one footer.
        if (mList.getFooterViewsCount() <= 0) {
            mList.addFooterView(mLoadingView);
        }

    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // The loading row goes whatever the result, so a failed page does not leave it behind.
        if (mList.getFooterViewsCount() > 0) {
            mList.removeFooterView(mLoadingView);
        }
        if (json == null) {
            frReview.showErrorConnect(frReview.getMessage());
        } else {
            try {
                String status = json.getString("status");
                // Any status other than an exact, case-sensitive STATUS_FAIL is treated as
                // success.
                if (status.compareTo(STATUS_FAIL) != 0) {
                    JSONArray array = json.getJSONArray("data");
                    int total = array.length();
                    for (int i = 0; i < total; i++) {
                        JSONObject jobj = array.getJSONObject(i);

                        Review mreview = new Review();
                        // The raw entry is kept, and then its fields are copied. Each getInt or
                        // getString throws if its key is missing, which ends the loop.
                        mreview.setObject(jobj);
                        // A review_id that cannot be read as an int throws JSONException.
                        mreview.setId(jobj.getInt("review_id"));
                        mreview.setContent(jobj.getString("review_body"));
                        mreview.setTitle(jobj.getString("review_title"));
                        mreview.setTime(jobj.getString("review_time"));
                        mreview.setCustomer_name(jobj.getString("customer_name"));
                        // The rating is stored as text, not as a number.
                        mreview.setRate(jobj.getString("rate_point"));
                        mreviewAdapter.getReviewList().add(mreview);

                    }

                    // This refresh is skipped if any entry threw, though reviews added before that
                    // entry stay in the list.
                    mreviewAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }
}

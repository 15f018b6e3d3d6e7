/*
 * Adds one page of products to a list that may already hold earlier pages. onPreExecute inflates a
 * loading row and attaches it as the list footer when the list has no footer yet. onPostExecute
 * removes that row and then takes one of two paths. A null reply is reported through whichever
 * fragment was set. Otherwise each entry of "data" is parsed into a Product, the ones that parse
 * are appended to the adapter's own list, and the adapter is refreshed once. A fragment setter
 * must be called before running, or a null reply is reported nowhere.
 */
package com.obvofen.model.json;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentProductListCategory;
import com.obvofen.fragment.FragmentSearch;
import com.obvofen.model.catalog.product.Product;
import com.obvofen.model.catalog.product.ProductListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONAjax extends JSONParser {

    /**
     * The list and adapter are kept so that results are appended in place; the view also goes to
     * the parent constructor.
     */
    public JSONAjax(View view, ProductListAdapter product_adapter, ListView mProductList, Context mContext) {
        super(view, mContext);
        this.mView = view;
        this.mProductList = mProductList;
        this.mProductListAdapter = product_adapter;
    }

    ListView mProductList;
    ProductListAdapter mProductListAdapter;
    View mLoadingView;
    View mView;
    /**
     * At most one of these two is expected to be set; if both are, onPostExecute reports through
     * the category fragment.
     */
    FragmentProductListCategory fragmentProductListCategory = null;
    FragmentSearch fsproductlist = null;

    public void setFragmentProductListCategory(FragmentProductListCategory fproductlist) {
        this.fragmentProductListCategory = fproductlist;
        // Also hands the same fragment to the parent class.
        this.setFAstract(fragmentProductListCategory);

    }

    public void setFragmentProductListSearch(FragmentSearch fproductlist) {
        this.fsproductlist = fproductlist;
        this.setFAstract(fsproductlist);

    }

    @Override
    protected void onPreExecute() {
        LayoutInflater inflater = (LayoutInflater) mProductList.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent so that it can be attached to the list as a footer.
        mLoadingView = inflater.inflate(Rconfig.layout("loading_list"), null, false);

        // The guard keeps the list to one footer, so back-to-back page loads do not stack loading
        // rows.
        if (mProductList.getFooterViewsCount() <= 0) {
            mProductList.addFooterView(mLoadingView);
        }

    }

    @Override
    protected void onPostExecute(JSONObject json) {
        try {
            // The loading row goes whatever the result, so a failed page does not leave it behind.
            if (mProductList.getFooterViewsCount() > 0) {
                mProductList.removeFooterView(mLoadingView);
            }
            if (json == null) {
                if (fragmentProductListCategory != null) {
                    fragmentProductListCategory.showErrorConnect(fragmentProductListCategory.getMessage());
                } else if (fsproductlist != null) {
                    fsproductlist.showErrorConnect(fsproductlist.getMessage());
                }
            } else {
                // If "status" is missing, getString throws, the catch below logs it, and nothing
                // is appended.
                String status = json.getString("status");
                // Every status except an exact match of STATUS_FAIL counts as success, and the
                // check is case-sensitive.
                if (status.compareTo(STATUS_FAIL) != 0) {
                    JSONArray array = json.getJSONArray("data");

                    int total = array.length();
                    for (int i = 0; i < total; i++) {
                        Product product_filter = new Product();
                        JSONObject products = array.getJSONObject(i);
                        // Entries for which parse returns false are skipped. For example, 10
                        // entries with 2 rejected add 8 rows.
                        if (product_filter.parse(products)) {

                            Log.w(" JSONAjax : ", product_filter.getName());
                            // Rows go straight into the adapter's backing list and appear only
                            // after the refresh below.
                            mProductListAdapter.getProductList().add(product_filter);
                        }


                    }

                    // The adapter is refreshed once after the loop rather than once per row.
                    mProductListAdapter.notifyDataSetChanged();

                }

            }
        } catch (JSONException e) {
            // Reaching this catch skips the refresh above, but rows already appended stay in the
            // adapter's list.
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

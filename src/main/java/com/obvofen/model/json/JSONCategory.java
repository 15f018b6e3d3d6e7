/*
 * Builds the child categories of one parent category for the category screen. A failure status
 * passes the reply's message array to the fragment. An empty "data" array returns without changing
 * the view or the helper. Otherwise one Category is made per entry, an "All products" row may be
 * put in front, and the list goes to the fragment's view and then to the helper. A null reply
 * shows a connection error.
 */
package com.obvofen.model.json;

import android.view.View;

import com.obvofen.config.Config;
import com.obvofen.fragment.FragmentCategory;
import com.obvofen.helper.HelperCategory;
import com.obvofen.model.catalog.category.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONCategory extends JSONParser {

    /**
     * The parent id is kept only for the optional "All products" row.
     */
    public JSONCategory(int parent_category_id, View view, FragmentCategory fcategory, HelperCategory hCategory) {
        super(view, fcategory.getActivity());
        this.fcategory = fcategory;
        this.mParentCategoryId = parent_category_id;
        this.helperCategory = hCategory;
        this.setFAstract(fcategory);

    }

    FragmentCategory fcategory;
    int mParentCategoryId;
    HelperCategory helperCategory;

    @Override
    protected void onPreExecute() {
        // Adds nothing to the parent's pre-step.
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        try {
            if (json == null) {
                fcategory.showErrorConnect(fcategory.getMessage());

            } else {

                String status = json.getString("status");
                if (status.equalsIgnoreCase(STATUS_FAIL)) {
                    JSONArray mess_array = json.getJSONArray("message");
                    fcategory.showMessage(STATUS_FAIL, mess_array);
                } else {

                    JSONArray array = json.getJSONArray("data");
                    int total = array.length();
                    // With zero entries the screen keeps whatever it showed before, and the "All
                    // products" row is not added either.
                    if (total == 0) {
                        return;
                    } else {
                        ArrayList<Category> categories = new ArrayList<Category>();
                        // When enabled, an extra first row carries the parent's own id and the
                        // translated "NO" as its child flag. For example, parent 5 with 3 children
                        // gives 4 rows, and the first has id 5.
                        if (Config.isShow_link_all_product()) {
                            Category shop_category = new Category();
                            shop_category.setCategoryId(mParentCategoryId);
                            shop_category.setCategoryName(Config.getText("All products"));
                            shop_category.setChild(Config.getText("NO"));
                            categories.add(shop_category);
                        }

                        for (int i = 0; i < total; i++) {
                            Category category = new Category();
                            JSONObject jobj = array.getJSONObject(i);
                            // The raw entry is kept alongside the copied fields. A missing key
                            // throws, and the catch below drops the whole list silently.
                            category.setObject(jobj);
                            category.setCategoryId(jobj.getInt("category_id"));
                            category.setCategoryName(jobj.getString("category_name"));
                            category.setCategoryImage(jobj.getString("category_image"));
                            category.setChild(jobj.getString("has_child"));
                            categories.add(category);
                        }
                        // The view is set before the helper is given the same list.
                        fcategory.setDataView(categories);
                        helperCategory.setListCategory(categories);


                    }
                }
            }
        } catch (JSONException e) {
        } catch (Exception e) {
        }
    }
}

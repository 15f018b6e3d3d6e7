package com.obvofen.model.json;

import android.view.View;
import com.obvofen.fragment.FragmentProductListCategory;
import com.obvofen.fragment.FragmentSearch;
import com.obvofen.helper.HelperProductList;

// SKELETON: to be written
public class JSONProductList extends com.obvofen.model.json.JSONParser {
    public JSONProductList(View p0, HelperProductList p1, int p2) { super(p0, null); }
    public void setFragmentProductListCategory(FragmentProductListCategory p0) {}
    public void setFragmentProductListSearch(FragmentSearch p0) {}
}

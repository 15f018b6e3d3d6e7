package com.obvofen.model.json;

import android.content.Context;
import android.view.View;
import com.obvofen.fragment.productdetail.FragmentReview;

// SKELETON: to be written
public class JSONProductReview extends com.obvofen.model.json.JSONParser {
    public JSONProductReview(View p0, Context p1) { super(p0, null); }
    public void setFragmentReview(FragmentReview p0) {}
}

package com.obvofen.model.json;

import android.view.View;
import com.obvofen.fragment.FragmentProductDetail;
import com.obvofen.helper.HelperProductDetail;

// SKELETON: to be written
public class JSONProductDetails extends com.obvofen.model.json.JSONParser {
    public JSONProductDetails(View p0, FragmentProductDetail p1, HelperProductDetail p2) { super(p0, null); }
}

package com.obvofen.model.json;

import android.view.View;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.helper.HelperHome;

// SKELETON: to be written
public class JSONProductListHome extends com.obvofen.model.json.JSONParser {
    public JSONProductListHome(View p0, FragmentHome p1, HelperHome p2, int p3) { super(p0, null); }
}

package com.obvofen.model.json.customer;

import android.content.Context;
import android.view.View;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.helper.HelperHome;

// SKELETON: to be written
public class JSONAutoSignIn extends com.obvofen.model.json.JSONParser {
    public JSONAutoSignIn(View p0, Context p1, FragmentHome p2, String p3, String p4, HelperHome p5) { super(p0, null); }
}

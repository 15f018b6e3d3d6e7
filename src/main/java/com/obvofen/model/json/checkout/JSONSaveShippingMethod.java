package com.obvofen.model.json.checkout;

import android.content.Context;
import android.view.View;
import com.obvofen.fragment.checkout.FragmentReviewOrder;
import com.obvofen.fragment.checkout.FragmentShippingMethod;

// SKELETON: to be written
public class JSONSaveShippingMethod extends com.obvofen.model.json.JSONParser {
    public JSONSaveShippingMethod(View p0, Context p1) { super(p0, null); }
    public void setCode(String p0) {}
    public void setFragmentReviewOrder(FragmentReviewOrder p0) {}
    public void setFragmentShippingMethod(FragmentShippingMethod p0) {}
}

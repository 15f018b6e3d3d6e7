package com.obvofen.model.json.checkout;

import android.content.Context;
import android.view.View;
import com.obvofen.fragment.checkout.FragmentReviewOrder;

// SKELETON: to be written
public class JSONSetCoupon extends com.obvofen.model.json.JSONParser {
    public JSONSetCoupon(View p0, Context p1) { super(p0, null); }
    public void setFragmenReviewOrder(FragmentReviewOrder p0) {}
}

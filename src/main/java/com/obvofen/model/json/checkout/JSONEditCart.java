package com.obvofen.model.json.checkout;

import android.view.View;
import com.obvofen.fragment.checkout.FragmentCart;

// SKELETON: to be written
public class JSONEditCart extends com.obvofen.model.json.JSONParser {
    public JSONEditCart(View p0, FragmentCart p1) { super(p0, null); }
}

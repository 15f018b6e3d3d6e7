package com.obvofen.model.json.checkout;

import android.view.View;
import com.obvofen.fragment.FragmentProductDetail;

// SKELETON: to be written
public class JSONAddCart extends com.obvofen.model.json.JSONParser {
    public JSONAddCart(View p0, FragmentProductDetail p1) { super(p0, null); }
}

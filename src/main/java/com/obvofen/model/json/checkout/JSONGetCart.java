package com.obvofen.model.json.checkout;

import android.view.View;
import com.obvofen.fragment.checkout.FragmentCart;

// SKELETON: to be written
public class JSONGetCart extends com.obvofen.model.json.JSONParser {
    public JSONGetCart(View p0) { super(p0, null); }
    public void setFragmentCart(FragmentCart p0) {}
}

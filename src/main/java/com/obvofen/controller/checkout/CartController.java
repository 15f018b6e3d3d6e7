package com.obvofen.controller.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.model.checkout.Cart;
import com.obvofen.model.checkout.CartListAdapter;
import java.util.ArrayList;

// SKELETON: to be written
public class CartController {
    public CartController() {}
    public void setCartListAdapter(CartListAdapter p0) {}
    public void setListCart(ArrayList<Cart> p0) {}
    public void setListview(ListView p0) {}
    public void setOnClickDelete(Button p0, FragmentCart p1, View p2) {}
    public void setOnClickUpdate(Button p0, FragmentCart p1, View p2) {}
}

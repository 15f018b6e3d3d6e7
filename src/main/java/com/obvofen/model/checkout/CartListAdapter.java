package com.obvofen.model.checkout;

import android.content.Context;
import android.view.View;
import com.obvofen.fragment.checkout.FragmentCart;
import java.util.ArrayList;

// SKELETON: to be written
public class CartListAdapter extends android.widget.BaseAdapter {
    public CartListAdapter(Context p0, ArrayList<Cart> p1, View p2) {}
    public void setFragmentCart(FragmentCart p0) {}
    public int getCount() { return 0; }
    public Object getItem(int i) { return null; }
    public long getItemId(int i) { return i; }
    public android.view.View getView(int i, android.view.View v, android.view.ViewGroup g) { return v; }
}

package com.obvofen.model.checkout;

import android.content.Context;
import android.widget.ListView;
import java.util.ArrayList;

// SKELETON: to be written
public class ShippingMethodAdapter extends android.widget.BaseAdapter {
    public ShippingMethodAdapter(Context p0, ArrayList<ShippingMethod> p1, ListView p2) {}
    public int getCount() { return 0; }
    public Object getItem(int i) { return null; }
    public long getItemId(int i) { return i; }
    public android.view.View getView(int i, android.view.View v, android.view.ViewGroup g) { return v; }
}

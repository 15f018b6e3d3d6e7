package com.obvofen.model.customer;

import android.content.Context;
import java.util.ArrayList;

// SKELETON: to be written
public class AddressBookAdapter extends android.widget.BaseAdapter {
    public AddressBookAdapter(Context p0, ArrayList<MyAddress> p1) {}
    public int getCount() { return 0; }
    public Object getItem(int i) { return null; }
    public long getItemId(int i) { return i; }
    public android.view.View getView(int i, android.view.View v, android.view.ViewGroup g) { return v; }
}

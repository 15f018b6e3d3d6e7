package com.obvofen.model.catalog.product;

import java.util.ArrayList;

// SKELETON: to be written
public class ReviewListAdapter extends android.widget.BaseAdapter {
    public ArrayList<Review> getReviewList() { return null; }
    public int getCount() { return 0; }
    public Object getItem(int i) { return null; }
    public long getItemId(int i) { return i; }
    public android.view.View getView(int i, android.view.View v, android.view.ViewGroup g) { return v; }
}

package com.obvofen.fragment;

import com.obvofen.model.catalog.category.Category;
import java.util.ArrayList;

// SKELETON: to be written
public class FragmentCategory extends com.obvofen.fragment.FragmentAbstract {
    public void setDataView(ArrayList<Category> p0) {}
}

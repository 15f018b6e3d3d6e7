package com.obvofen.helper;

import com.obvofen.model.catalog.category.Category;
import java.util.ArrayList;

// SKELETON: to be written
public class HelperCategory {
    public void setListCategory(ArrayList<Category> p0) {}
}

package com.obvofen.helper;

import com.obvofen.model.catalog.category.Category;

import java.util.ArrayList;

/**
 * Keeps a category screen's list, so that it is rebuilt without a new request.
 */
public class HelperCategory {
	private ArrayList<Category> listCategory;

	public ArrayList<Category> getListCategory() {
		return listCategory;
	}

	public void setListCategory(ArrayList<Category> listCategory) {
		this.listCategory = listCategory;
	}
}

package com.obvofen.helper;

import com.obvofen.model.catalog.product.Product;

import java.util.ArrayList;

/**
 * Keeps a product list screen's products (later pages are appended to the same list), so that it
 * is rebuilt without a new request.
 */
public class HelperProductList {
	private ArrayList<Product> productList;

	public ArrayList<Product> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<Product> productList) {
		this.productList = productList;
	}
}

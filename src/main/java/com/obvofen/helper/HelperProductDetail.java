package com.obvofen.helper;

import com.obvofen.model.catalog.product.Product;

import java.util.ArrayList;

/**
 * Keeps the product shown on the detail screen and its related products.
 */
public class HelperProductDetail {
	private Product product;
	private ArrayList<Product> relatedProducts;

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public ArrayList<Product> getRelatedProducts() {
		return relatedProducts;
	}

	public void setRelatedProducts(ArrayList<Product> relatedProducts) {
		this.relatedProducts = relatedProducts;
	}
}

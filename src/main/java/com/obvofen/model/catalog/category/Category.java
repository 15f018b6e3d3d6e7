package com.obvofen.model.catalog.category;

import org.json.JSONObject;

/**
 * A catalogue category as JSONCategory reads it.
 */
public class Category {
	private int categoryId;
	private String categoryName = "";
	private String categoryImage = "";
	private String child = "";
	private JSONObject object;

	public Category() {
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryImage(String categoryImage) {
		this.categoryImage = categoryImage;
	}

	public void setChild(String child) {
		this.child = child;
	}

	/**
	 * Only the server's "YES" means children; the "All products" entry carries a localized "NO".
	 */
	public boolean hasChild() {
		return child.equalsIgnoreCase("YES");
	}

	public void setObject(JSONObject object) {
		this.object = object;
	}
}

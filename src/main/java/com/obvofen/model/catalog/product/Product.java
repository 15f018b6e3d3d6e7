package com.obvofen.model.catalog.product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product of a list, or with its detail (description, images, options) when the reply has them.
 */
public class Product {
	private String id = "";
	private String name = "";
	private String price = "";
	private String image = "";
	private String stock = "1";
	private String description = "";
	private String qty = "1";
	private ArrayList<String> images = new ArrayList<String>();
	private ArrayList<CacheOption> options = new ArrayList<CacheOption>();

	public Product() {
	}

	/**
	 * Reads one product entry; false when a required key (id, name, price) or an option cannot be
	 * read, so the caller leaves the entry out.
	 */
	public boolean parse(JSONObject json) {
		try {
			id = json.getString("product_id");
			name = json.getString("product_name");
			price = json.getString("product_price");
			image = json.optString("product_image", "");
			stock = json.optString("stock_status", "1");
			description = json.optString("product_description", "");
			JSONArray j_images = json.optJSONArray("product_images");
			for (int i = 0; j_images != null && i < j_images.length(); i++) {
				images.add(j_images.getString(i));
			}
			JSONArray j_options = json.optJSONArray("options");
			for (int i = 0; j_options != null && i < j_options.length(); i++) {
				CacheOption option = new CacheOption();
				option.parse(j_options.getJSONObject(i));
				options.add(option);
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * The products of a reply's "data" array; an entry that parse cannot read is left out.
	 */
	public static ArrayList<Product> parseList(JSONArray array) throws JSONException {
		ArrayList<Product> products = new ArrayList<Product>();
		for (int i = 0; i < array.length(); i++) {
			Product product = new Product();
			if (product.parse(array.getJSONObject(i))) {
				products.add(product);
			}
		}
		return products;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getImage() {
		return image;
	}

	public boolean isInStock() {
		return !stock.equals("0");
	}

	public String getDescription() {
		return description;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public ArrayList<CacheOption> getOptions() {
		return options;
	}
}

package com.obvofen.helper;

import com.obvofen.model.banner.Banner;
import com.obvofen.model.catalog.product.Product;

import java.util.ArrayList;

/**
 * Keeps the home data, so that the home screen is rebuilt without a new request when it is shown
 * again.
 */
public class HelperHome {
	private ArrayList<Banner> banners;
	private ArrayList<Product> spotProducts;

	public ArrayList<Banner> getBanners() {
		return banners;
	}

	public void setBanners(ArrayList<Banner> banners) {
		this.banners = banners;
	}

	public ArrayList<Product> getSpotProducts() {
		return spotProducts;
	}

	public void setSpotProducts(ArrayList<Product> spotProducts) {
		this.spotProducts = spotProducts;
	}
}

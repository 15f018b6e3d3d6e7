/*
 * Adapts a list of products to list rows. getView reuses a recycled row when it gets one, fills in
 * the name and the formatted price, and starts the image download for the row. The adapter holds
 * the caller's list itself, so products appended through getProductList appear once the adapter is
 * told of the change.
 */
package com.obvofen.model.catalog.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.image.loader.DrawableManager;

import java.util.ArrayList;

/**
 * Rows of a product list: image, name and price. Later pages are appended to getProductList().
 */
public class ProductListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Product> productList;

	public ProductListAdapter(Context context, ArrayList<Product> productList) {
		this.context = context;
		this.productList = productList;
	}

	public ArrayList<Product> getProductList() {
		return productList;
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the place in the list, not the product.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView inflates a new row; a recycled row keeps its old views, and the
		// lines below overwrite their content.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					Rconfig.layout("item_product_list"), parent, false);
		}
		Product product = productList.get(position);
		TextView name = (TextView) convertView.findViewById(Rconfig
				.id("item_product_name"));
		name.setText(product.getName());
		TextView price = (TextView) convertView.findViewById(Rconfig
				.id("item_product_price"));
		price.setTextColor(Config.getColorPrice());
		price.setText(Config.getPrice(product.getPrice()));
		ImageView image = (ImageView) convertView.findViewById(Rconfig
				.id("item_product_image"));
		// The loader tags the view with this product's URL. A recycled row that has moved on to
		// another product therefore ignores the earlier download when it finishes.
		DrawableManager.fetchDrawableOnThread(product.getImage(), image);
		return convertView;
	}
}

package com.obvofen.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.HelperHome;
import com.obvofen.helper.RequestData;
import com.obvofen.helper.Utils;
import com.obvofen.image.loader.DrawableManager;
import com.obvofen.model.banner.Banner;
import com.obvofen.model.catalog.product.Product;
import com.obvofen.model.catalog.product.ProductListAdapter;

import java.util.ArrayList;

/**
 * Home screen: a greeting, the banners and the spotlight products. Create it through newInstance.
 */
public class FragmentHome extends FragmentAbstract {
	View rootView;
	String userName = "";
	HelperHome helperHome;

	/**
	 * @param userName : the customer's name for the greeting, "" for a guest
	 */
	public static FragmentHome newInstance(FragmentManager fragmentManager, String userName) {
		FragmentHome fragment = new FragmentHome();
		fragment.userName = (userName == null) ? "" : userName;
		return fragment;
	}

	public FragmentHome() {
		setScreenName("Home Screen");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		check_request = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(Rconfig.layout("fragment_home"), container, false);
		TextView spot_title = (TextView) rootView.findViewById(Rconfig.id("home_spot_title"));
		spot_title.setText(Config.getText("Spotlight Products"));
		setUserName(userName);
		// Only the first view creation asks the server; a view rebuilt from the back stack uses
		// what the helper holds.
		if (check_request) {
			check_request = false;
			helperHome = new HelperHome();
			RequestData.requestHomeData(rootView, this, helperHome);
			// The customer who did not sign out is signed in again with the saved e-mail and
			// password; after a sign-out the saved state is false and home stays a guest's.
			if (Utils.isSignInComplete()) {
				RequestData.requestSignInAuto(rootView, this, Utils.getEmailData(),
						Utils.getPassData(), helperHome);
			}
		} else {
			if (helperHome.getBanners() != null) {
				setBannerView(helperHome.getBanners());
			}
			if (helperHome.getSpotProducts() != null) {
				setProductView(helperHome.getSpotProducts());
			}
		}
		return rootView;
	}

	public void setUserName(String name) {
		userName = name;
		TextView greeting = (TextView) rootView.findViewById(Rconfig.id("home_greeting"));
		if (name.equals("")) {
			greeting.setText(Config.getText("Welcome"));
		} else {
			greeting.setText(Config.getText("Welcome") + ", " + name + "!");
		}
	}

	public void setBannerView(ArrayList<Banner> banners) {
		LinearLayout ll_banners = (LinearLayout) rootView.findViewById(Rconfig
				.id("home_banners"));
		ll_banners.removeAllViews();
		int width = (int) (280 * rootView.getResources().getDisplayMetrics().density);
		for (final Banner banner : banners) {
			ImageView image = new ImageView(rootView.getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.MATCH_PARENT));
			DrawableManager.fetchDrawableOnThread(banner.getImage(), image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openBanner(banner.getUrl());
				}
			});
			ll_banners.addView(image);
		}
	}

	/**
	 * A banner's url is "product/<id>" (the product's detail) or "category/<id>" (the category's
	 * products); any other url opens nothing.
	 */
	private void openBanner(String url) {
		String[] parts = url.split("/");
		if (parts.length != 2) {
			return;
		}
		if (parts[0].equals("product")) {
			HelperData.replaceFragment(FragmentProductDetail.newInstance(parts[1]));
		} else if (parts[0].equals("category")) {
			HelperData.replaceFragment(FragmentProductListCategory.newInstance(
					Integer.parseInt(parts[1]), ""));
		}
	}

	public void setProductView(ArrayList<Product> products) {
		ListView list = (ListView) rootView.findViewById(Rconfig.id("home_spot_list"));
		list.setAdapter(new ProductListAdapter(rootView.getContext(), products));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Product product = (Product) parent.getItemAtPosition(position);
				HelperData.replaceFragment(FragmentProductDetail.newInstance(product.getId()));
			}
		});
	}
}

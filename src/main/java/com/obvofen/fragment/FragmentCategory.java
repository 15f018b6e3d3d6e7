/*
 * Lists a category's children and opens the next screen on a tap. A first onCreateView requests
 * the children through a new HelperCategory. A later view for the same instance, such as one
 * rebuilt on returning from a child screen, reuses the list that helper holds instead of
 * requesting again. The category id and name survive re-creation through the saved state. A tap
 * opens another FragmentCategory for a category with children and a product list for one without,
 * so the screen recurses down the tree.
 */
package com.obvofen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.helper.HelperCategory;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.RequestData;
import com.obvofen.model.catalog.category.Category;

import java.util.ArrayList;

/**
 * The children of a category (the root categories for id -1, the default). A tap on a category
 * with children opens its children, on one without them its products.
 */
public class FragmentCategory extends FragmentAbstract {
	View rootView;
	/**
	 * -1 asks for the root categories and titles the screen "Categories" instead of categoryName.
	 */
	int categoryId = -1;
	String categoryName = "";
	HelperCategory helperCategory;

	public static FragmentCategory newInstance(int categoryId, String categoryName) {
		FragmentCategory fragment = new FragmentCategory();
		fragment.categoryId = categoryId;
		fragment.categoryName = categoryName;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here and cleared on the first onCreateView, so only the first view of an instance
		// requests. A re-created instance requests again, since onCreate runs anew.
		check_request = true;
		// A fragment the system re-creates gets back the category its factory set.
		if (savedInstanceState != null) {
			categoryId = savedInstanceState.getInt("categoryId");
			categoryName = savedInstanceState.getString("categoryName");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("categoryId", categoryId);
		outState.putString("categoryName", categoryName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(Rconfig.layout("fragment_category"), container, false);
		TextView title = (TextView) rootView.findViewById(Rconfig.id("category_title"));
		title.setText(categoryId == -1 ? Config.getText("Categories") : categoryName);
		if (check_request) {
			check_request = false;
			helperCategory = new HelperCategory();
			RequestData.requestGetCategory(rootView, categoryId, this, helperCategory);
		} else if (helperCategory.getListCategory() != null) {
			setDataView(helperCategory.getListCategory());
		}
		return rootView;
	}

	/**
	 * names is filled in the same order as categories, so a tapped position indexes both.
	 */
	public void setDataView(final ArrayList<Category> categories) {
		ArrayList<String> names = new ArrayList<String>();
		for (Category category : categories) {
			names.add(category.getCategoryName());
		}
		ListView list = (ListView) rootView.findViewById(Rconfig.id("category_list"));
		list.setAdapter(new ArrayAdapter<String>(rootView.getContext(),
				Rconfig.layout("item_category"), Rconfig.id("item_category_name"), names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Category category = categories.get(position);
				// hasChild decides the next screen: another level of categories, or that
				// category's products.
				if (category.hasChild()) {
					HelperData.replaceFragment(FragmentCategory.newInstance(
							category.getCategoryId(), category.getCategoryName()));
				} else {
					HelperData.replaceFragment(FragmentProductListCategory.newInstance(
							category.getCategoryId(), category.getCategoryName()));
				}
			}
		});
	}
}

/*
 * Shows one product, fetched by its id, and sends it to the cart with the customer's choices.
 * onCreateView sets the fixed labels and, on the fragment's first view only, asks the server
 * through RequestData with a fresh HelperProductDetail; setProductView and setRelatedView draw a
 * product and its related list, and a view rebuilt later redraws from what the helper holds.
 * setProductView builds one input per option and tags it with its CacheOption, and addToCart walks
 * those inputs to write the quantity and choices back into the helper's product before sending it.
 * The product id survives re-creation through the saved state.
 */
package com.obvofen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.productdetail.FragmentReview;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.HelperProductDetail;
import com.obvofen.helper.RequestData;
import com.obvofen.image.loader.DrawableManager;
import com.obvofen.model.catalog.product.CacheOption;
import com.obvofen.model.catalog.product.Option;
import com.obvofen.model.catalog.product.Product;
import com.obvofen.model.catalog.product.ProductListAdapter;

import java.util.ArrayList;

/**
 * A product's detail: name, price, images, stock, description, its options (a choice for a
 * select option, a field for a text, date or time option), the quantity and Add to Cart, a link
 * to the reviews and the related products.
 */
public class FragmentProductDetail extends FragmentAbstract {
	/**
	 * The view of the latest onCreateView; every lookup here goes through it, so the draw methods
	 * and addToCart need the view to exist.
	 */
	View rootView;
	/**
	 * Kept as a string for the factory and the saved state, and parsed to an int only when the
	 * product is requested; a non-numeric id makes Integer.parseInt throw in onCreateView.
	 */
	String productId = "";
	/**
	 * Created with the first request and kept across view rebuilds; its product is the object
	 * addToCart fills in and sends.
	 */
	HelperProductDetail helperProductDetail;

	public static FragmentProductDetail newInstance(String productId) {
		FragmentProductDetail fragment = new FragmentProductDetail();
		fragment.productId = productId;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on every creation of the fragment so its next onCreateView asks the server;
		// onCreateView clears it, so a view rebuilt from the back stack does not.
		check_request = true;
		// A fragment the system re-creates gets back the product its factory set.
		if (savedInstanceState != null) {
			productId = savedInstanceState.getString("productId");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back under the same key in onCreate.
		outState.putString("productId", productId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(Rconfig.layout("fragment_product_detail"), container, false);
		TextView qty_label = (TextView) rootView.findViewById(Rconfig.id("product_qty_label"));
		qty_label.setText(Config.getText("Qty") + ":");
		Button add_cart = (Button) rootView.findViewById(Rconfig.id("product_add_cart"));
		add_cart.setText(Config.getText("Add to Cart"));
		add_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addToCart();
			}
		});
		TextView reviews = (TextView) rootView.findViewById(Rconfig.id("product_reviews"));
		reviews.setText(Html.fromHtml("<u>" + Config.getText("Reviews") + "</u>"));
		reviews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelperData.replaceFragment(FragmentReview.newInstance(productId));
			}
		});
		TextView related_title = (TextView) rootView.findViewById(Rconfig
				.id("product_related_title"));
		related_title.setText(Config.getText("Related Products"));

		if (check_request) {
			check_request = false;
			helperProductDetail = new HelperProductDetail();
			// The product id must be numeric here; the helper handed over is the one the else
			// branch below reads on later rebuilds.
			RequestData.requestGetProduct(Integer.parseInt(productId), rootView, this,
					helperProductDetail);
		} else {
			// Either part can still be null when the view is rebuilt before the response arrived;
			// that part then stays blank.
			if (helperProductDetail.getProduct() != null) {
				setProductView(helperProductDetail.getProduct());
			}
			if (helperProductDetail.getRelatedProducts() != null) {
				setRelatedView(helperProductDetail.getRelatedProducts());
			}
		}
		return rootView;
	}

	public void setProductView(Product product) {
		Context context = rootView.getContext();
		((TextView) rootView.findViewById(Rconfig.id("product_name"))).setText(product.getName());
		TextView price = (TextView) rootView.findViewById(Rconfig.id("product_price"));
		price.setTextColor(Config.getColorPrice());
		price.setText(Config.getPrice(product.getPrice()));
		((TextView) rootView.findViewById(Rconfig.id("product_stock"))).setText(Config
				.getText(product.isInStock() ? "In stock" : "Out of stock"));
		((TextView) rootView.findViewById(Rconfig.id("product_description"))).setText(Html
				.fromHtml(product.getDescription()));
		((EditText) rootView.findViewById(Rconfig.id("product_qty"))).setText(product.getQty());

		LinearLayout ll_images = (LinearLayout) rootView.findViewById(Rconfig
				.id("product_images"));
		ll_images.removeAllViews();
		// A copy, so adding the main image below leaves the product's own list untouched; a
		// product with no gallery shows its single main image.
		ArrayList<String> images = new ArrayList<String>(product.getImages());
		if (images.isEmpty()) {
			images.add(product.getImage());
		}
		// A 220 dp square per image: at density 2.0 that is 440 pixels, the cast dropping any
		// fraction.
		int size = (int) (220 * rootView.getResources().getDisplayMetrics().density);
		for (String url : images) {
			ImageView image = new ImageView(context);
			image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			DrawableManager.fetchDrawableOnThread(url, image);
			ll_images.addView(image);
		}

		// Each option's view carries its CacheOption; addToCart reads the choices back from them.
		LinearLayout ll_options = (LinearLayout) rootView.findViewById(Rconfig
				.id("product_options"));
		// Cleared first so a second call replaces the options instead of adding a second set.
		ll_options.removeAllViews();
		for (CacheOption option : product.getOptions()) {
			TextView title = new TextView(context);
			// A required option's title ends in " *", e.g. "Color *".
			title.setText(option.getOptionTitle() + (option.isRequired() ? " *" : ""));
			ll_options.addView(title);
			View input;
			// A typed option takes free text, which addToCart stores as the option's value.
			if (option.isTyped()) {
				input = new EditText(context);
			} else {
				// Position 0 is "no choice"; the values follow in their order.
				ArrayList<String> values = new ArrayList<String>();
				values.add("-- " + Config.getText("Please select") + " --");
				for (Option value : option.getAllOption()) {
					// Each entry shows the value and its added price, so the spinner's position
					// minus one is the value's index in getAllOption.
					values.add(value.getOptionValue() + " (+"
							+ Config.getPrice(value.getOptionPrice()) + ")");
				}
				Spinner spinner = new Spinner(context);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, values);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
				input = spinner;
			}
			// The tag is what addToCart reads back; the title views carry none and are skipped
			// there.
			input.setTag(option);
			ll_options.addView(input);
		}
	}

	public void setRelatedView(ArrayList<Product> products) {
		// The title is hidden when there is nothing under it.
		rootView.findViewById(Rconfig.id("product_related_title")).setVisibility(
				products.isEmpty() ? View.GONE : View.VISIBLE);
		LinearLayout ll_related = (LinearLayout) rootView.findViewById(Rconfig
				.id("product_related"));
		ll_related.removeAllViews();
		// The adapter only builds the rows; with a null convertView each call makes a new row, and
		// all rows go into the page's layout at once.
		ProductListAdapter adapter = new ProductListAdapter(rootView.getContext(), products);
		for (int i = 0; i < products.size(); i++) {
			final Product product = products.get(i);
			// Each row opens its product as a new detail screen on top of this one.
			View row = adapter.getView(i, null, ll_related);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HelperData.replaceFragment(FragmentProductDetail.newInstance(product.getId()));
				}
			});
			ll_related.addView(row);
		}
	}

	/**
	 * Takes the quantity and the options' choices from the screen into the product, then sends it.
	 */
	void addToCart() {
		// Null until the product has arrived, so a tap before that sends nothing.
		Product product = helperProductDetail.getProduct();
		if (product == null) {
			return;
		}
		// The quantity is stored as the trimmed text, with no check that it is a number.
		product.setQty(((EditText) rootView.findViewById(Rconfig.id("product_qty"))).getText()
				.toString().trim());
		LinearLayout ll_options = (LinearLayout) rootView.findViewById(Rconfig
				.id("product_options"));
		for (int i = 0; i < ll_options.getChildCount(); i++) {
			View input = ll_options.getChildAt(i);
			// The option list alternates title TextViews and inputs; a title is neither a Spinner
			// nor an EditText, so it falls through both tests.
			if (input instanceof Spinner) {
				ArrayList<Option> values = ((CacheOption) input.getTag()).getAllOption();
				// Position 0 is the placeholder and gives -1, which matches no value; position 2
				// gives index 1.
				int chosen = ((Spinner) input).getSelectedItemPosition() - 1;
				for (int j = 0; j < values.size(); j++) {
					// Exactly the chosen value is marked 1 and every other value -1; with the
					// placeholder chosen, all are -1.
					values.get(j).setOptionCart(j == chosen ? 1 : -1);
				}
			} else if (input instanceof EditText) {
				((CacheOption) input.getTag()).setOptionValue(((EditText) input).getText()
						.toString().trim());
			}
		}
		// Sends the same product object the helper holds, now carrying the screen's choices.
		RequestData.requestAddToCart(product, rootView, this);
	}
}

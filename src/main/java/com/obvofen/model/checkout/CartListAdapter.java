/*
 * Adapts the cart lines to rows. For each line, getView shows the name, the price, an HTML list of
 * the chosen options and the product image, and binds the quantity field to that line. A text
 * watcher writes the typed quantity back to the Cart object, and tapping a row opens the line's
 * detail through HelperCart. The adapter holds the caller's list, so changes to it appear once the
 * adapter is notified.
 */
package com.obvofen.model.checkout;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.fragment.checkout.FragmentDetailOrder;
import com.obvofen.helper.HelperCart;
import com.obvofen.image.loader.DrawableManager;

import java.util.ArrayList;

/**
 * A row per cart line: image, name, options, price and the quantity field. The typed quantity is
 * kept on the line until the cart is updated; a tap on the row opens the line's detail.
 */
public class CartListAdapter extends BaseAdapter {
	Context context;
	ArrayList<Cart> listCart;
	View cartView;
	FragmentCart fcart;

	public CartListAdapter(Context context, ArrayList<Cart> listCart, View cartView) {
		this.context = context;
		this.listCart = listCart;
		this.cartView = cartView;
	}

	public void setFragmentCart(FragmentCart fcart) {
		this.fcart = fcart;
	}

	@Override
	public int getCount() {
		return listCart.size();
	}

	@Override
	public Object getItem(int position) {
		return listCart.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are not recycled: each quantity field keeps the watcher of its own line.
		View row = LayoutInflater.from(context).inflate(Rconfig.layout("item_cart"), parent, false);
		final Cart cart = listCart.get(position);
		((TextView) row.findViewById(Rconfig.id("item_cart_name"))).setText(cart.getProduct_name());
		((TextView) row.findViewById(Rconfig.id("item_cart_price"))).setText(Config.getPrice(cart.getProduct_price()));
		// Builds the option text as HTML: each option adds a bold "title:" followed by its value
		// and a line break. For example, Size M and Color Red give "<b>Size:</b>
		// M<br><b>Color:</b> Red<br>".
		String options = "";
		for (Option option : cart.getOptions()) {
			options += "<b>" + option.getOption_title() + ":</b> " + option.getOption_value() + "<br>";
		}
		TextView tv_options = (TextView) row.findViewById(Rconfig.id("item_cart_option"));
		tv_options.setText(Html.fromHtml(options));
		// A line with no options leaves the string empty, and the field is hidden so it takes no
		// space.
		tv_options.setVisibility(options.equals("") ? View.GONE : View.VISIBLE);
		DrawableManager.fetchDrawableOnThread(cart.getProduct_image(),
				(ImageView) row.findViewById(Rconfig.id("item_cart_image")));

		EditText qty = (EditText) row.findViewById(Rconfig.id("item_cart_qty"));
		// The text is set before the watcher is added, so filling the field from the line does not
		// fire afterTextChanged.
		qty.setText(cart.getQty());
		qty.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Trims the typed text and stores it on the line, so " 3 " becomes "3". An emptied
				// field stores "".
				cart.setQty(s.toString().trim());
			}
		});
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured cart is this row's own line, so each row opens the detail of the
				// line it shows.
				HelperCart.open(FragmentDetailOrder.newInstance(cart));
			}
		});
		return row;
	}
}

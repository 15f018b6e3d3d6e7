/*
 * Turns the cart's Update and Clear taps into a single edit request. The cart fragment supplies
 * the adapter, list view and cart lines through the setters, and listCart must be set before
 * either button is tapped. Both listeners call editCart. editCart builds one
 * cart_item_id/product_qty object per line, in list order, and hands the array to
 * RequestData.requestEditCart together with the fragment and view.
 */
package com.obvofen.controller.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.helper.RequestData;
import com.obvofen.model.checkout.Cart;
import com.obvofen.model.checkout.CartListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The cart's Update and Clear: Update sends the quantities typed in the rows (0 removes a line),
 * Clear sends every line with quantity 0.
 */
public class CartController {
	CartListAdapter cartListAdapter;
	ListView listview;
	ArrayList<Cart> listCart;

	public void setCartListAdapter(CartListAdapter cartListAdapter) {
		this.cartListAdapter = cartListAdapter;
	}

	public void setListview(ListView listview) {
		this.listview = listview;
	}

	public void setListCart(ArrayList<Cart> listCart) {
		this.listCart = listCart;
	}

	public void setOnClickUpdate(Button update, final FragmentCart fcart, final View cartView) {
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editCart(fcart, cartView, false);
			}
		});
	}

	public void setOnClickDelete(Button clear, final FragmentCart fcart, final View cartView) {
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editCart(fcart, cartView, true);
			}
		});
	}

	private void editCart(FragmentCart fcart, View cartView, boolean clear) {
		JSONArray items = new JSONArray();
		try {
			for (Cart cart : listCart) {
				// Clear sends "0" for every line. Update sends the typed quantity, and a blank
				// field becomes "0": a line with qty "" is sent as "0", while one with "3" is sent
				// as "3".
				String qty = clear || cart.getQty().equals("") ? "0" : cart.getQty();
				items.put(new JSONObject().put("cart_item_id", cart.getCart_item_id())
						.put("product_qty", qty));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestData.requestEditCart(fcart, items, cartView);
	}
}

package com.obvofen.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.model.checkout.Cart;
import com.obvofen.model.checkout.TotalPrice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared work of the cart and checkout screens: taking in a cart reply, the action bar's badge,
 * the totals table of the review, and opening the next screen.
 */
public class HelperCart {

	/**
	 * Fills the cart's lines, totals and subtotal from a get_cart or edit_cart reply and sets the
	 * badge, which FragmentCart.setDataView reads to tell an empty cart.
	 */
	public static void setCart(FragmentCart fcart, JSONObject json) throws JSONException {
		fcart.ListCart = Cart.getList(json.getJSONArray("data"));
		fcart.totalPrice = new TotalPrice();
		fcart.totalPrice.setObject(json.optJSONObject("total"));
		fcart.subtotal = fcart.totalPrice.getSubtotal();
		if (json.optString("is_can_checkout", "1").equals("0")) {
			fcart.subtotal += "NOT CHECKOUT";
		}
		setBadge(json.optString("cart_qty", "0"));
	}

	/** Shows the cart quantity on the action bar; a quantity of "0" hides the badge. */
	public static void setBadge(String qty) {
		TextView cartQty = (TextView) MainActivity.mActionBarView
				.findViewById(Rconfig.id("cartqty"));
		if (qty.equals("0") || qty.equals("")) {
			cartQty.setVisibility(View.GONE);
		} else {
			cartQty.setVisibility(View.VISIBLE);
			cartQty.setText(qty);
		}
	}

	/** Opens a cart or checkout screen as MenuTop does: a popup on tablets, else the container. */
	public static void open(Fragment fragment) {
		if (MainActivity.isTablet) {
			HelperData.showPopup(fragment);
		} else {
			HelperData.replaceFragment(fragment);
		}
	}

	/** Opens a screen in place of the one shown, as JSONSignIn does. */
	public static void openInstead(Fragment fragment) {
		if (MainActivity.isTablet) {
			HelperData.popFragmentDialog();
		} else {
			MainActivity.fragmentManager.popBackStack();
		}
		open(fragment);
	}

	/**
	 * Draws the totals with FragmentCart's rows and rules: the excl./incl. subtotals win over the
	 * plain one, the plain shipping wins over excl./incl., and a single grand total has the tax
	 * above it, else excl. total, tax, incl. total.
	 */
	public static void drawTotals(Context context, TableLayout table, TotalPrice t) {
		table.removeAllViews();
		String excl = " (" + Config.getText("Excl. Tax") + ")";
		String incl = " (" + Config.getText("Incl. Tax") + ")";
		if (t.getSubtotal_excl_tax().equals("") && t.getSubtotal_incl_tax().equals("")) {
			addRow(context, table, "Subtotal", "", t.getSubtotal(), false);
		} else {
			addRow(context, table, "Subtotal", excl, t.getSubtotal_excl_tax(), false);
			addRow(context, table, "Subtotal", incl, t.getSubtotal_incl_tax(), false);
		}
		addRow(context, table, "Discount", "", t.getDiscount(), false);
		if (!t.getShipping_handling().equals("")) {
			addRow(context, table, "Shipping & Handling", "", t.getShipping_handling(), false);
		} else {
			addRow(context, table, "Shipping & Handling", excl, t.getShipping_handling_excl_tax(), false);
			addRow(context, table, "Shipping & Handling", incl, t.getShipping_handling_incl_tax(), false);
		}
		if (!t.getGrand_total().equals("")) {
			addRow(context, table, "Tax", "", t.getTax(), false);
			addRow(context, table, "Grand Total", "", t.getGrand_total(), true);
		} else if (!t.getGrand_total_excl_tax().equals("") || !t.getGrand_total_incl_tax().equals("")) {
			addRow(context, table, "Grand Total", excl, t.getGrand_total_excl_tax(), true);
			addRow(context, table, "Tax", "", t.getTax(), false);
			addRow(context, table, "Grand Total", incl, t.getGrand_total_incl_tax(), true);
		}
	}

	private static void addRow(Context context, TableLayout table, String title,
			String suffix, String value, boolean bold) {
		if (value.equals("")) {
			return;
		}
		TableRow row = new TableRow(context);
		String[] texts = { Config.getText(title) + suffix + ":   ", (title.equals("Discount") ? "-" : "") + Config.getPrice(value) };
		for (int i = 0; i < 2; i++) {
			TextView text = new TextView(context);
			text.setGravity(Gravity.RIGHT);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			text.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
			if (i == 1) {
				text.setTextColor(Config.getColorPrice());
			}
			text.setText(texts[i]);
			row.addView(text);
		}
		table.addView(row);
	}
}

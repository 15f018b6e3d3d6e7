/*
 * Shows the shopping cart screen: it inflates and styles the cart layout, then either asks
 * RequestData for the cart on first creation or rebuilds from data already held in ListCart,
 * totalPrice and subtotal. setDataView is the render step: it binds the item list to a
 * CartListAdapter, rebuilds the price table, hands the list and the update/clear buttons to a
 * CartController, and decides whether the empty-cart state or the checkout button is shown. The
 * createPrice helpers append rows to one TableLayout in a fixed order: subtotal, discount,
 * shipping, then tax and grand total. rootView and context are set in onCreateView and are needed
 * by every later method.
 */
package com.obvofen.fragment.checkout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obvofen.MainActivity;
import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.controller.checkout.CartController;
import com.obvofen.controller.checkout.IndexController;
import com.obvofen.event.view.DispatchView;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.HelperCart;
import com.obvofen.helper.RequestData;
import com.obvofen.model.checkout.Cart;
import com.obvofen.model.checkout.CartListAdapter;
import com.obvofen.model.checkout.TotalPrice;

import java.util.ArrayList;

public class FragmentCart extends FragmentAbstract {
	/**
	 * Cart lines shown by the list adapter; setDataView reads this field and the next two, and
	 * nothing in this class assigns them, so they must be filled before setDataView runs.
	 */
	public ArrayList<Cart> ListCart;
	/**
	 * Price figures rendered into the ll_pricetotal table; each getter is compared with "" to
	 * decide whether its row appears.
	 */
	public TotalPrice totalPrice;
	/**
	 * Read only by setDataView: if it contains "NOT CHECKOUT", the checkout button is hidden. A
	 * null value there would throw NullPointerException once the cart is non-empty.
	 */
	public String subtotal;
	HelperCart helperCart;
	/**
	 * Inflated layout, kept so setDataView and visiableView can look up views after onCreateView
	 * returns.
	 */
	View rootView;
	/**
	 * The hosting activity, captured in onCreateView; every TableRow and TextView built by the
	 * createPrice helpers uses it.
	 */
	Context context;

	public FragmentCart() {
		setScreenName("Cart Screen");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks that cart data must be fetched. onCreate runs once per fragment instance, while
		// onCreateView can run again, for example when the fragment returns from the back stack,
		// so later views reuse the held data instead.
		check_request = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		DispatchView dispatchView = new DispatchView();
		dispatchView.setContext(getActivity());
		context = getActivity();
		// Get view
		rootView = inflater.inflate(Rconfig.layout("fragment_cart"), container,
				false);

		TextView shopping_cart = (TextView) rootView
				.findViewById(Rconfig.id("shopping_cart"));
		shopping_cart.setText(Config.getText("Shopping Cart"));
		TextView cart_quantity = (TextView) rootView
				.findViewById(Rconfig.id("cart_quantity"));
		cart_quantity.setText(Config.getText("Qty"));

		TextView TextItem = (TextView) rootView.findViewById(Rconfig
				.id("items_buy"));
		TextItem.setTextColor(Color.parseColor("#FFFFFF"));
		TextItem.setText(Config.getText("Items to buy now"));
		// The top bar takes the configured main color and is then passed to DispatchView under the
		// cart top event name, so any handler sees it already colored.
		RelativeLayout rltop= (RelativeLayout) rootView.findViewById(Rconfig.id("fcart_rl"));
		rltop.setBackgroundColor(Config.getColorMain());
	    dispatchView.dispatchEvent("com.obvofen.view.cart.top", rltop);
		
		final Button bt_checkout = (Button) rootView.findViewById(Rconfig
				.id("checkout_top"));
		bt_checkout.setText(Config.getText("Checkout"));
		bt_checkout.setTextColor(Color.parseColor("#FFFFFF"));

		// Rounded background filled with the main color; GradientDrawable takes the corner radius
		// in pixels, so 15 is not scaled for screen density.
		GradientDrawable gdDefault = new GradientDrawable();
		gdDefault.setColor(Config.getColorMain());
		gdDefault.setCornerRadius(15);
		bt_checkout.setBackgroundDrawable(gdDefault);

		TextView update = (TextView) rootView
				.findViewById(Rconfig.id("update_cart"));
		// Html.fromHtml turns the wrapping <u> tags into underline spans, so the translated labels
		// appear as underlined links.
		update.setText(Html.fromHtml("<u>" + Config.getText("Update")
				+ "</u>"));
		TextView clear_cart = (TextView) rootView
				.findViewById(Rconfig.id("clear_cart"));
		clear_cart.setText(Html.fromHtml("<u>" + Config.getText("Clear")
				+ "</u>"));

		// These views belong to the activity, not to rootView, so they are found through
		// getActivity(); opening the cart resets the search category id to "-1" and clears the
		// category name.
		TextView categoryid = (TextView) getActivity().findViewById(
				Rconfig.id("search_cateid"));
		categoryid.setText("-1");

		TextView catename = (TextView) getActivity().findViewById(
				Rconfig.id("search_catename"));
		catename.setText("");

		// Get data
        if (check_request) {
            // First display: RequestData is handed rootView and this fragment rather than the list
            // being filled here, so the view is built before any cart data exists.
            RequestData.requestGetCart(rootView, FragmentCart.this);
           RequestData.requestGetCart(rootView, FragmentCart.this);
            // Clearing the flag makes the next onCreateView for this instance take the else branch
            // and render straight from ListCart and totalPrice.
            check_request=false;
        } else {
            // Reuses the data held from an earlier load; this needs ListCart, totalPrice and
            // subtotal to be non-null already.
            setDataView();
        }
        // The price area and the whole root view are dispatched after the data step, so handlers
        // receive them in their current state.
        RelativeLayout rel_cart_price = (RelativeLayout) rootView.findViewById(Rconfig.id("rel_cart_price"));
        dispatchView.dispatchEvent("com.obvofen.view.cart.bottom", rel_cart_price);
        dispatchView.dispatchEvent("com.obvofen.view.cart", rootView, check_request);
		return rootView;
	}

	/**
	 * Renders the held cart data into rootView. It can be called again after the data changes,
	 * because the price table is emptied first and a new adapter and controller are built on each
	 * call.
	 */
	public void setDataView() {
		ListView listview = (ListView) rootView
				.findViewById(Rconfig.id("cart_item_list"));

		// Set listview
		CartListAdapter cartListAdapter = new CartListAdapter(
				rootView.getContext(), ListCart, rootView);
		// The adapter keeps a reference back to this fragment, on top of the list and rootView
		// passed to its constructor.
		cartListAdapter.setFragmentCart(this);
		listview.setAdapter(cartListAdapter);
		TableLayout ll_pricetotal = (TableLayout) rootView
				.findViewById(Rconfig.id("ll_pricetotal"));
		// Drops rows from any earlier call; without this, every refresh would append another full
		// set of price rows under the old ones.
		ll_pricetotal.removeAllViewsInLayout();

		createPriceTotal(ll_pricetotal, totalPrice);

		// Set Controller for list
		CartController cartC = new CartController();
		// The controller receives the same adapter, ListView and list instance, so changes it
		// makes through them act on what is displayed.
		cartC.setCartListAdapter(cartListAdapter);
		cartC.setListview(listview);
		cartC.setListCart(ListCart);
		// Update view(Checkout, UpdateCart, Clear)
		Button update = (Button) rootView.findViewById(Rconfig
				.id("update_cart"));

		// The update and clear handlers get this fragment and rootView, which lets them act on the
		// cart screen after a change.
		cartC.setOnClickUpdate(update, FragmentCart.this, rootView);

		Button clear = (Button) rootView.findViewById(Rconfig.id("clear_cart"));
		cartC.setOnClickDelete(clear, FragmentCart.this, rootView);

		RelativeLayout rlbottom = (RelativeLayout) rootView
				.findViewById(Rconfig.id("fcart_rl_bottom"));

		// Both links are shown here even if an earlier empty-cart call hid them, though the empty
		// check below can hide them again through visiableView.
		clear.setVisibility(View.VISIBLE);
		update.setVisibility(View.VISIBLE);

		rlbottom.setBackgroundColor(Config.getColorMain());

		// Check EmptyCart
		TextView cartQty = (TextView) MainActivity.mActionBarView
				.findViewById(Rconfig.id("cartqty"));
		final Button checkout = (Button) rootView.findViewById(Rconfig
				.id("checkout_top"));
		if (cartQty.getVisibility() == View.GONE) {
			visiableView();
		} else {
			// The test is contains, not equals, so any subtotal text that includes the marker
			// hides checkout; otherwise the button is made visible again.
			if (subtotal.contains("NOT CHECKOUT"))
				checkout.setVisibility(View.GONE);
			else
				checkout.setVisibility(View.VISIBLE);

		}
		// Runs after the visibility choice above and gets the same checkout_top button that the
		// checks here hide or show.
		IndexController in_c = new IndexController();
		in_c.setButton(checkout);
		in_c.indexAction();
	}

	/**
	 * The order of these calls sets the row order, since each helper only appends to the table. A
	 * helper whose values are all "" adds no rows.
	 */
	private void createPriceTotal(TableLayout ll_pricetotal,
			TotalPrice totalPrice) {
		createPriceSubtotal(ll_pricetotal, totalPrice);
		createPriceDiscount(ll_pricetotal, totalPrice);
		createPriceShippingHand(ll_pricetotal, totalPrice);
		createPriceGrandTotal(ll_pricetotal, totalPrice);

	}

	private void createPriceGrandTotal(TableLayout ll_pricetotal,
			TotalPrice totalPrice) {

		// A combined grand total takes priority: when present, only Tax (if any) and Grand Total
		// are shown, and the excl/incl values are ignored. Example: grand_total "100", tax "10"
		// gives the rows Tax then Grand Total.
		if (!totalPrice.getGrand_total().equals("")) {
			if (!totalPrice.getTax().equals("")) {
				TableRow taxRow = new TableRow(context);
				ll_pricetotal.addView(taxRow);

				TextView taxTitle = new TextView(context);
				taxTitle.setGravity(Gravity.RIGHT);
				String taxTitleText = Config.getText(
						"Tax")
						+ ":   ";

				taxTitle.setText(Html.fromHtml(taxTitleText));
				taxTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				taxRow.addView(taxTitle);

				TextView taxPrice = new TextView(context);
				taxPrice.setTextColor(Config.getColorPrice());
				taxPrice.setGravity(Gravity.RIGHT);
				String taxPriceText = Config.getPrice(
						totalPrice.getTax());
				taxPrice.setText(Html.fromHtml(taxPriceText));
				taxPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				taxRow.addView(taxPrice);
			}

			// The grand total row is bold in both title and amount, unlike the lighter rows above
			// it.
			TableRow tablerow = new TableRow(context);
			ll_pricetotal.addView(tablerow);

			TextView title = new TextView(context);
			title.setGravity(Gravity.RIGHT);
			title.setTypeface(null, Typeface.BOLD);
			String title_text = Config.getText(
					"Grand Total")
					+ ":   ";

			title.setText(Html.fromHtml(title_text));
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tablerow.addView(title);

			TextView price = new TextView(context);
			price.setTextColor(Config.getColorPrice());
			price.setGravity(Gravity.RIGHT);
			price.setTypeface(null, Typeface.BOLD);
			price.setTextColor(Config.getColorPrice());
			String price_text = Config.getPrice(
					totalPrice.getGrand_total());
			price.setText(Html.fromHtml(price_text));
			price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tablerow.addView(price);
		} else if (!totalPrice.getGrand_total_excl_tax().equals("")
				|| !totalPrice.getGrand_total_incl_tax().equals("")) {
			if (!totalPrice.getGrand_total_excl_tax().equals("")) {
				TableRow tablerow = new TableRow(context);
				ll_pricetotal.addView(tablerow);

				TextView title = new TextView(context);
				title.setGravity(Gravity.RIGHT);
				title.setTypeface(null, Typeface.BOLD);
				String title_text = Config.getText(
						"Grand Total")
						+ " ("
						+ Config.getText(
								"Excl. Tax")
						+ "):   ";

				title.setText(Html.fromHtml(title_text));
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(title);

				TextView price = new TextView(context);
				price.setTextColor(Config.getColorPrice());
				price.setTextColor(Config.getColorPrice());
				price.setGravity(Gravity.RIGHT);
				price.setTypeface(null, Typeface.BOLD);
				String price_text = Config.getPrice(
						totalPrice.getGrand_total_excl_tax());
				price.setText(Html.fromHtml(price_text));
				price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(price);
			}
			if (!totalPrice.getTax().equals("")) {
				TableRow taxRow = new TableRow(context);
				ll_pricetotal.addView(taxRow);

				TextView taxTitle = new TextView(context);
				taxTitle.setGravity(Gravity.RIGHT);
				String taxTitleText = Config.getText(
						"Tax")
						+ ":   ";

				taxTitle.setText(Html.fromHtml(taxTitleText));
				taxTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				taxRow.addView(taxTitle);

				TextView taxPrice = new TextView(context);
				taxPrice.setTextColor(Config.getColorPrice());
				taxPrice.setGravity(Gravity.RIGHT);
				String taxPriceText = Config.getPrice(
						totalPrice.getTax());
				taxPrice.setText(Html.fromHtml(taxPriceText));
				taxPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				taxRow.addView(taxPrice);
			}
			if (!totalPrice.getGrand_total_incl_tax().equals("")) {
				TableRow tablerow = new TableRow(context);
				ll_pricetotal.addView(tablerow);

				TextView title = new TextView(context);
				title.setGravity(Gravity.RIGHT);
				title.setTypeface(null, Typeface.BOLD);
				String title_text = Config.getText(
						"Grand Total")
						+ " ("
						+ Config.getText(
								"Incl. Tax")
						+ "):   ";

				title.setText(Html.fromHtml(title_text));
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(title);

				TextView price = new TextView(context);
				price.setTextColor(Config.getColorPrice());
				price.setTextColor(Config.getColorPrice());
				price.setGravity(Gravity.RIGHT);
				price.setTypeface(null, Typeface.BOLD);
				String price_text = Config.getPrice(
						totalPrice.getGrand_total_incl_tax());
				price.setText(Html.fromHtml(price_text));
				price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(price);
			}
		}

	}

	private void createPriceShippingHand(TableLayout ll_pricetotal,
			TotalPrice totalPrice) {
		// A combined shipping value wins. The split excl/incl rows are only considered when it is
		// "", and then each split row appears only if its own value is non-empty.
		if (!totalPrice.getShipping_handling().equals("")) {
			TableRow tablerow = new TableRow(context);
			ll_pricetotal.addView(tablerow);

			TextView title = new TextView(context);
			title.setGravity(Gravity.RIGHT);
			String title_text = Config.getText(
					"Shipping & Handling")
					+ ":   ";

			title.setText(Html.fromHtml(title_text));
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tablerow.addView(title);

			TextView price = new TextView(context);
			price.setTextColor(Config.getColorPrice());
			price.setTextColor(Config.getColorPrice());
			price.setGravity(Gravity.RIGHT);
			String price_text = Config.getPrice(
					totalPrice.getShipping_handling());
			price.setText(Html.fromHtml(price_text));
			price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tablerow.addView(price);
		} else if (!totalPrice.getShipping_handling_excl_tax().equals("")
				|| !totalPrice.getShipping_handling_incl_tax().equals("")) {
			if (!totalPrice.getShipping_handling_excl_tax().equals("")) {
				TableRow tablerow = new TableRow(context);
				ll_pricetotal.addView(tablerow);

				TextView title = new TextView(context);
				title.setGravity(Gravity.RIGHT);
				String title_text = Config.getText(
						"Shipping & Handling")
						+ " ("
						+ Config.getText(
								"Excl. Tax")
						+ "):   ";
				title.setText(Html.fromHtml(title_text));
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(title);

				TextView price = new TextView(context);
				price.setTextColor(Config.getColorPrice());
				price.setGravity(Gravity.RIGHT);
				String price_text = Config.getPrice(
						totalPrice.getShipping_handling_excl_tax());
				price.setText(Html.fromHtml(price_text));
				price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(price);
			}
			if (!totalPrice.getShipping_handling_incl_tax().equals("")) {
				TableRow tablerow = new TableRow(context);
				ll_pricetotal.addView(tablerow);

				TextView title = new TextView(context);
				title.setGravity(Gravity.RIGHT);
				String title_text = Config.getText(
						"Shipping & Handling")
						+ " ("
						+ Config.getText(
								"Incl. Tax")
						+ "):   ";
				title.setText(Html.fromHtml(title_text));
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(title);

				TextView price = new TextView(context);
				price.setTextColor(Config.getColorPrice());
				price.setGravity(Gravity.RIGHT);
				String price_text = Config.getPrice(
						totalPrice.getShipping_handling_incl_tax());
				price.setText(Html.fromHtml(price_text));
				price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(price);
			}
		}
	}

	private void createPriceDiscount(TableLayout ll_pricetotal,
			TotalPrice totalPrice) {
		// The amount is shown with a "-" placed before the text returned by Config.getPrice, so
		// the discount value is expected to be positive. Example: discount "5" shows "-" followed
		// by the formatted price of 5.
		if (!totalPrice.getDiscount().equals("")) {
			TableRow tablerow = new TableRow(context);
			ll_pricetotal.addView(tablerow);

			TextView title = new TextView(context);
			title.setGravity(Gravity.RIGHT);

			String title_text = Config.getText(
					"Discount")
					+ ":   ";
			title.setText(Html.fromHtml(title_text));
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tablerow.addView(title);

			TextView price = new TextView(context);
			price.setTextColor(Config.getColorPrice());
			price.setGravity(Gravity.RIGHT);

			// The minus sign is concatenated before Html.fromHtml, so it becomes part of the same
			// rendered text as the formatted price.
			String price_text = "-"
					+ Config.getPrice(
							totalPrice.getDiscount());
			price.setText(Html.fromHtml(price_text));
			price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tablerow.addView(price);
		}
	}

	private void createPriceSubtotal(TableLayout ll_pricetotal,
			TotalPrice totalPrice) {
		// The plain subtotal is used only when both tax-split values are empty. If either split
		// value is present, this method shows only the split rows and ignores getSubtotal, even
		// when it is set.
		if (totalPrice.getSubtotal_excl_tax().equals("")
				&& totalPrice.getSubtotal_incl_tax().equals("")) {
			if (!totalPrice.getSubtotal().equals("")) {
				TableRow tablerow = new TableRow(context);
				ll_pricetotal.addView(tablerow);

				TextView title = new TextView(context);
				title.setGravity(Gravity.RIGHT);
				String title_text = Config.getText(
						"Subtotal")
						+ ":   ";
				title.setText(Html.fromHtml(title_text));
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(title);

				TextView price = new TextView(context);
				price.setTextColor(Config.getColorPrice());
				price.setGravity(Gravity.RIGHT);
				String price_text = Config.getPrice(
						totalPrice.getSubtotal());
				price.setText(Html.fromHtml(price_text));
				price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(price);
			}
		} else {
			// In the split case each row is independent. Example: excl "80", incl "" gives a
			// single Subtotal (Excl. Tax) row.
			if (!totalPrice.getSubtotal_excl_tax().equals("")) {
				TableRow tablerow = new TableRow(context);
				ll_pricetotal.addView(tablerow);

				TextView title = new TextView(context);
				title.setGravity(Gravity.RIGHT);
				String title_text = Config.getText(
						"Subtotal")
						+ " ("
						+ Config.getText("Excl. Tax")
						+ ")" + ":   ";
				title.setText(Html.fromHtml(title_text));
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(title);

				TextView price = new TextView(context);
				price.setTextColor(Config.getColorPrice());
				price.setGravity(Gravity.RIGHT);
				String price_text = Config.getPrice(
						totalPrice.getSubtotal_excl_tax());
				price.setText(Html.fromHtml(price_text));
				price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(price);
			}
			if (!totalPrice.getSubtotal_incl_tax().equals("")) {
				TableRow tablerow = new TableRow(context);
				ll_pricetotal.addView(tablerow);

				TextView title = new TextView(context);
				title.setGravity(Gravity.RIGHT);
				String title_text = Config.getText(
						"Subtotal")
						+ " ("
						+ Config.getText("Incl. Tax")
						+ ")" + ":   ";
				title.setText(Html.fromHtml(title_text));
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(title);

				TextView price = new TextView(context);
				price.setTextColor(Config.getColorPrice());
				price.setGravity(Gravity.RIGHT);
				String price_text = Config.getPrice(
						totalPrice.getSubtotal_incl_tax());
				price.setText(Html.fromHtml(price_text));
				price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tablerow.addView(price);
			}
		}
	}

	/**
	 * Switches the screen to its empty-cart state. It is reached from setDataView when the action
	 * bar count is GONE, after the list and price table have already been built.
	 */
	public void visiableView() {
		ViewGroup viewGroup = (ViewGroup) rootView;
		// Only direct children of rootView are hidden. Nested views keep their own visibility but
		// are not drawn while their hidden parent is GONE.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			viewGroup.getChildAt(i).setVisibility(View.GONE);

		}
		// The top menu is shown again after the loop so the screen keeps its header. Inside it,
		// checkout is hidden and the title is reused for the empty-cart message.
		RelativeLayout rl = (RelativeLayout) rootView.findViewById(Rconfig
				.id("checkout_menu_top"));
		rl.setVisibility(View.VISIBLE);
		TextView shoppingcart = (TextView) rootView.findViewById(Rconfig
				.id("shopping_cart"));
		Button chekout = (Button) rootView.findViewById(Rconfig
				.id("checkout_top"));
		chekout.setVisibility(View.GONE);
		shoppingcart.setText(Config.getText(
				"Your shopping cart is empty"));
		shoppingcart.setVisibility(View.VISIBLE);
	}
}

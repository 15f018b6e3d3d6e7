/*
 * Drives the cart as a user would, with the steps inherited from CartTestCase: spotlight products
 * are added at a typed quantity, the cart is opened from the action bar, and assertions read the
 * rows, the totals line, the Checkout button's visibility and the cart badge. One test follows a
 * line to its detail across a rotation; the other types quantities into rows, presses update, then
 * clear.
 */
package com.obvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvofen.config.Rconfig;
import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.fragment.checkout.FragmentDetailOrder;

import org.junit.Test;

/** The cart, its line detail, update and clear. */
public class CartTest extends CartTestCase {

	/** The row of a line as the list shows it. */
	private View row(FragmentCart cart, int i) {
		// getChildAt counts on-screen rows only, so index i equals line i while the whole short
		// cart fits on screen.
		return this.<ListView>view(cart, "cart_item_list").getChildAt(i);
	}

	private void typeQty(FragmentCart cart, int i, String qty) {
		((EditText) row(cart, i).findViewById(Rconfig.id("item_cart_qty"))).setText(qty);
	}

	@Test
	public void cartShowsItsLinesAndTotalsAndOpensAgain() {
		launch();
		FragmentCart cart = openCart();
		assertEquals("Your shopping cart is empty", text(cart, "shopping_cart"));
		assertEquals(View.GONE, view(cart, "checkout_top").getVisibility());
		main.onBackPressed();
		settle();

		addToCart(2, "2"); // Ceramic Mug, 9.50
		cart = openCart();
		assertEquals(1, this.<ListView>view(cart, "cart_item_list").getAdapter().getCount());
		assertEquals("Ceramic Mug $9.50 2", text(row(cart, 0)));
		// Two mugs at 9.50 give 19.00, and here the grand total equals the subtotal.
		assertEquals("Subtotal: $19.00 Grand Total: $19.00", text(cart, "ll_pricetotal"));
		assertEquals(View.VISIBLE, view(cart, "checkout_top").getVisibility());
		assertEquals("2", badge().getText().toString());

		row(cart, 0).performClick();
		waitFor(FragmentDetailOrder.class);
		rotate();
		// The detail is looked up again after rotate so the assertion reads the screen that exists
		// after the rotation.
		FragmentDetailOrder detail = waitFor(FragmentDetailOrder.class);
		assertTrue(text(detail.getView()).contains("Ceramic Mug $9.50 Qty: 2 In stock"));
	}

	@Test
	public void updateSendsTypedQuantitiesAndClearEmptiesTheCart() {
		launch();
		addToCart(2, "2"); // Ceramic Mug, 9.50, 100 in stock
		addToCart(3, "1"); // Java Cookbook, 32.00
		FragmentCart cart = openCart();

		// Beyond the stock: the lines stay, Checkout goes.
		typeQty(cart, 0, "500");
		click(cart, "update_cart");
		assertEquals(View.GONE, view(cart, "checkout_top").getVisibility());
		// The badge sums quantities: 500 mugs plus one cookbook give 501, so the quantity above
		// the stock is kept even though Checkout is hidden.
		assertEquals("501", badge().getText().toString());

		// A quantity of 0 drops the mug's line, leaving the cookbook alone: one row, a grand total
		// of 32.00 and a badge of 1.
		typeQty(cart, 0, "0");
		click(cart, "update_cart");
		ListView list = view(cart, "cart_item_list");
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(text(row(cart, 0)).contains("Java Cookbook"));
		assertTrue(text(cart, "ll_pricetotal").contains("Grand Total: $32.00"));
		assertEquals("1", badge().getText().toString());
		assertEquals(View.VISIBLE, view(cart, "checkout_top").getVisibility());

		click(cart, "clear_cart");
		assertEquals("Your shopping cart is empty", text(cart, "shopping_cart"));
		assertEquals(View.GONE, badge().getVisibility());
		// The list reference taken before the clear is reused, so this checks that the same view
		// is no longer shown.
		assertFalse(list.isShown());
	}
}

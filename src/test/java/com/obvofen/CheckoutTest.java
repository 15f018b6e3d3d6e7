/*
 * Places orders through the checkout review, both signed in and as a new customer, and checks how
 * its totals follow the shipping method, the shipping address and a coupon. review() signs in from
 * the menu, puts two mugs in the cart and presses Checkout; chooseShipping, pay and dialogMessage
 * then work the review's child shipping list, its payment radio group and its alert dialogs. Each
 * placed order is expected to end on home with an empty cart.
 */
package com.obvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.fragment.checkout.FragmentAddressBookCheckout;
import com.obvofen.fragment.checkout.FragmentReviewOrder;
import com.obvofen.fragment.customer.FragmentNewAddress;
import com.obvofen.fragment.customer.FragmentSignIn;
import com.obvofen.helper.Utils;

import org.junit.Test;

/** Checkout signed in, and as a new customer; the review's rules. */
public class CheckoutTest extends CartTestCase {

	private void signIn(FragmentSignIn signIn) {
		type(signIn, "et_email", "jane@example.com");
		type(signIn, "et_pass", "secret123");
		click(signIn, "bt_signIn");
	}

	/** Signed in from the menu, a mug in the cart, Checkout: the review. */
	private FragmentReviewOrder review() {
		launch();
		openMenu("Sign In");
		signIn(waitFor(FragmentSignIn.class));
		addToCart(2, "2"); // Ceramic Mug, 9.50
		click(openCart(), "checkout_top");
		FragmentReviewOrder review = waitFor(FragmentReviewOrder.class);
		settle();
		return review;
	}

	private void chooseShipping(FragmentReviewOrder review, int i) {
		// The shipping methods live in a child fragment inside the review, so they are found
		// through the review's child fragment manager.
		Fragment shipping = review.getChildFragmentManager().findFragmentById(Rconfig.id("fl_shipping"));
		ListView list = view(shipping, "list_shipping");
		list.performItemClick(list.getChildAt(i), i, i);
		settle();
	}

	private void pay(FragmentReviewOrder review, int i) {
		// Payment method i is the radio group's child i + 1; child 0 is skipped.
		this.<RadioGroup>view(review, "rg_payment").getChildAt(i + 1).performClick();
	}

	private String dialogMessage() {
		AlertDialog dialog = latestDialog();
		String message = org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
		// The dialog is closed before returning so the next step acts on the screen behind it.
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		return message;
	}

	private void placeOrderAndReturnHome(FragmentReviewOrder review) {
		click(review, "bt_place_order");
		assertEquals("Your order number is #100000002", dialogMessage());
		waitFor(FragmentHome.class);
		// A hidden badge after the order shows the cart was emptied.
		assertEquals(View.GONE, badge().getVisibility());
	}

	@Test
	public void checkoutSignsInAndPlacesTheOrder() {
		launch();
		addToCart(2, "2");
		click(openCart(), "checkout_top");
		waitFor(FragmentSignIn.class);
		rotate();
		// Signing in from Checkout leads straight on to the review rather than home.
		signIn(waitFor(FragmentSignIn.class));
		FragmentReviewOrder review = waitFor(FragmentReviewOrder.class);
		settle();
		assertTrue(text(review, "tv_billing").contains("Jane Doe 12 Market St San Francisco, California 94105"));
		assertTrue(text(review, "tv_shipping").contains("12 Market St"));
		assertTrue(text(review, "ll_items").contains("Ceramic Mug x 2 $9.50"));
		chooseShipping(review, 0); // Flat Rate, 5.00; US tax 8%
		// Two mugs give 19.00 and 8% tax adds 1.52 for 20.52; shipping 5.00 plus 0.40 tax is 5.40;
		// so 24.00 before tax, 1.92 tax and 25.92 in all.
		assertEquals("Subtotal (Excl. Tax): $19.00 Subtotal (Incl. Tax): $20.52"
				+ " Shipping & Handling (Excl. Tax): $5.00 Shipping & Handling (Incl. Tax): $5.40"
				+ " Grand Total (Excl. Tax): $24.00 Tax: $1.92 Grand Total (Incl. Tax): $25.92",
				text(review, "ll_pricetotal"));
		pay(review, 0); // Check / Money order
		this.<CheckBox>view(review, "cb_agreement").setChecked(true);
		placeOrderAndReturnHome(review);
	}

	@Test
	public void totalsFollowTheShippingAddressAndTheCoupon() {
		FragmentReviewOrder review = review();
		assertTrue(text(review, "ll_pricetotal").contains("Grand Total (Incl. Tax)"));

		click(review, "tv_change_shipping");
		waitFor(FragmentAddressBookCheckout.class);
		rotate();
		FragmentAddressBookCheckout book = waitFor(FragmentAddressBookCheckout.class);
		settle();
		ListView addresses = view(book, "lv_listAddress");
		addresses.performItemClick(addresses.getChildAt(1), 1, 1); // Paris: no tax
		review = waitFor(FragmentReviewOrder.class);
		settle();
		assertTrue(text(review, "tv_shipping").contains("8 Rue de Rivoli"));
		assertTrue(text(review, "tv_billing").contains("12 Market St"));
		// Shipping to France drops the tax rows, leaving a grand total equal to the 19.00
		// subtotal, though billing stays in the US.
		assertEquals("Subtotal: $19.00 Grand Total: $19.00", text(review, "ll_pricetotal"));

		type(review, "et_coupon", "NOPE");
		click(review, "bt_coupon");
		assertEquals("Coupon code \"NOPE\" is not valid.", dialogMessage());
		type(review, "et_coupon", "SAVE10");
		click(review, "bt_coupon");
		// The valid coupon's dialog is only dismissed; its text is not checked.
		dialogMessage();
		// SAVE10 takes 10% of 19.00, that is 1.90, leaving 17.10.
		assertEquals("Subtotal: $19.00 Discount: -$1.90 Grand Total: $17.10",
				text(review, "ll_pricetotal"));
	}

	@Test
	public void addressAddedInCheckoutBecomesTheBillingAddress() {
		FragmentReviewOrder review = review();
		click(review, "tv_change_billing");
		click(waitFor(FragmentAddressBookCheckout.class), "addAddress");
		FragmentNewAddress form = waitFor(FragmentNewAddress.class);
		settle();
		type(form, "et_fullname", "Jane Office");
		type(form, "et_street", "5 Pine St");
		type(form, "et_city", "Seattle");
		type(form, "et_zipcode", "98101");
		type(form, "et_phone", "2065550100");
		type(form, "et_email", "jane@example.com");
		click(form, "bt_save");
		FragmentAddressBookCheckout book = waitFor(FragmentAddressBookCheckout.class);
		settle();
		ListView addresses = view(book, "lv_listAddress");
		// The two stored addresses plus the one just saved make three, and the new one is the
		// last.
		assertEquals(3, addresses.getAdapter().getCount());
		addresses.performItemClick(addresses.getChildAt(2), 2, 2);
		review = waitFor(FragmentReviewOrder.class);
		settle();
		assertTrue(text(review, "tv_billing").contains("Jane Office 5 Pine St Seattle"));
		assertTrue(text(review, "tv_shipping").contains("12 Market St"));
	}

	@Test
	public void placeOrderNeedsTheAgreementAndSendsTheCard() {
		review();
		rotate();
		// The review is looked up again after the rotation before shipping and payment are chosen.
		FragmentReviewOrder review = waitFor(FragmentReviewOrder.class);
		chooseShipping(review, 1);
		pay(review, 1); // Credit Card, show_type 1 with the card code
		assertEquals(View.VISIBLE, view(review, "ll_card").getVisibility());
		this.<Spinner>view(review, "sp_card_type").setSelection(1);
		type(review, "et_card_number", "5555555555554444");
		type(review, "et_card_month", "12");
		type(review, "et_card_year", "2099");
		type(review, "et_card_ccv", "123");

		click(review, "bt_place_order");
		// Card details alone are not enough: without the agreement the order is refused with this
		// message.
		assertEquals("Please agree to all the terms and conditions before placing the order.", dialogMessage());
		this.<CheckBox>view(review, "cb_agreement").setChecked(true);
		placeOrderAndReturnHome(review);
	}

	@Test
	public void newCustomerChecksOutAndIsSignedIn() {
		launch();
		addToCart(2, "2");
		click(openCart(), "checkout_top");
		click(waitFor(FragmentSignIn.class), "bt_new_customer");
		FragmentNewAddress form = waitFor(FragmentNewAddress.class);
		settle();
		type(form, "et_fullname", "Sam Roe");
		type(form, "et_street", "1 Elm St");
		type(form, "et_city", "Austin");
		type(form, "et_zipcode", "73301");
		type(form, "et_phone", "5125550100");
		type(form, "et_email", "sam@example.com");
		type(form, "et_pass", "newpass1");
		type(form, "et_confirm_pass", "newpass1");
		click(form, "bt_save");
		waitFor(FragmentReviewOrder.class);
		rotate();
		FragmentReviewOrder review = waitFor(FragmentReviewOrder.class);
		assertEquals("sam@example.com", review.getCustomerEmail());
		// A new customer cannot change the billing address, which comes from the form just filled.
		assertEquals(View.GONE, view(review, "tv_change_billing").getVisibility());
		assertTrue(text(review, "tv_billing").contains("Sam Roe 1 Elm St Austin"));
		chooseShipping(review, 0);
		pay(review, 0);
		this.<CheckBox>view(review, "cb_agreement").setChecked(true);
		// The new customer is signed in only once the order is placed, not when the form is saved.
		assertFalse(Utils.isSignInComplete());
		placeOrderAndReturnHome(review);
		assertTrue(Utils.isSignInComplete());
	}
}

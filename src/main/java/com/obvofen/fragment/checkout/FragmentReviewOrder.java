/*
 * Shows the checkout's last step and places the order. onCreateView clears the payment choice and
 * acceptance, draws both addresses from HelperMyAddress and asks for the order config; setDataView
 * then draws the items, the totals, a child FragmentShippingMethod, one radio button per payment
 * method and the conditions. Choosing a payment stores it in the static paymentMethod and rebuilds
 * the card inputs; placeOrder hands the card fields to PaymentMethod.setPlaceCard before
 * RequestData.requestPlaceOrder. onPlaceOrderSuccess and showMessageSuccessPlace report the
 * outcome.
 */
package com.obvofen.fragment.checkout;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.HelperCart;
import com.obvofen.helper.HelperMyAddress;
import com.obvofen.helper.RequestData;
import com.obvofen.helper.Utils;
import com.obvofen.model.checkout.Cart;
import com.obvofen.model.checkout.Condition;
import com.obvofen.model.checkout.PaymentMethod;
import com.obvofen.model.checkout.ShippingMethod;
import com.obvofen.model.checkout.TotalPrice;
import com.obvofen.model.customer.MyAddress;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The order review: addresses, items, totals, shipping and payment methods, the conditions to
 * accept, a coupon code and Place Order. A new customer's e-mail and password go with the order
 * config and are saved once the order is placed; they are "" for a customer signed in or a guest.
 */
public class FragmentReviewOrder extends FragmentAbstract {
	/**
	 * Static, so it is shared by every instance and outlives the fragment; onCreateView clears it
	 * so a new view starts with no choice, and placeOrder stops while it is null.
	 */
	public static PaymentMethod paymentMethod;
	/**
	 * Follows the agreement checkbox; each onCreateView resets it to false while the checkbox view
	 * starts unchecked.
	 */
	public boolean accpet;
	/**
	 * Filled from outside before setDataView and redrawn by showTotals whenever that is called.
	 */
	public TotalPrice totalPrice = new TotalPrice();
	String customerEmail = "";
	String customerPassword = "";
	View rootView;
	ArrayList<Condition> conditions = new ArrayList<Condition>();
	/**
	 * Parallel to the card type spinner: entry i is the code of the name shown at position i; each
	 * choosePayment rebuilds both.
	 */
	ArrayList<String> cardCodes = new ArrayList<String>();

	public static FragmentReviewOrder newInstance(String customerEmail, String customerPassword) {
		FragmentReviewOrder fragment = new FragmentReviewOrder();
		fragment.customerEmail = customerEmail;
		fragment.customerPassword = customerPassword;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system re-creates gets back the new customer's e-mail and password.
		if (savedInstanceState != null) {
			// Null-safe only in that the keys were written by onSaveInstanceState; an absent key
			// would give null here.
			customerEmail = savedInstanceState.getString("customerEmail");
			customerPassword = savedInstanceState.getString("customerPassword");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("customerEmail", customerEmail);
		outState.putString("customerPassword", customerPassword);
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public String getCustomerPassword() {
		return customerPassword;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(Rconfig.layout("fragment_review_order"), container, false);
		// Reset on every view creation, so a rebuilt review needs a payment chosen again.
		paymentMethod = null;
		accpet = false;
		// The constant passed tells the address book which single address a change replaces.
		showAddress("tv_billing", "tv_change_billing", "Billing Address",
				HelperMyAddress.getBillingAddressInCheckout(), FragmentAddressBookCheckout.BILLING);
		showAddress("tv_shipping", "tv_change_shipping", "Shipping Address",
				HelperMyAddress.getShippingAddressInCheckout(), FragmentAddressBookCheckout.SHIPPING);

		CheckBox agreement = (CheckBox) view("cb_agreement");
		agreement.setText(Config.getText("I agree with the terms and conditions"));
		agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				accpet = checked;
			}
		});
		((EditText) view("et_card_number")).setHint(Config.getText("Card Number"));
		((EditText) view("et_card_month")).setHint(Config.getText("Expiration Month"));
		((EditText) view("et_card_year")).setHint(Config.getText("Expiration Year"));
		((EditText) view("et_card_ccv")).setHint(Config.getText("Card Verification Number"));

		final EditText coupon = (EditText) view("et_coupon");
		coupon.setHint(Config.getText("Coupon code"));
		Button apply = (Button) view("bt_coupon");
		apply.setText(Config.getText("Apply"));
		apply.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The code is trimmed, so surrounding spaces never reach the server.
				RequestData.requestSetCouponCode(coupon.getText().toString().trim(), rootView,
						FragmentReviewOrder.this);
			}
		});
		Button place = (Button) view("bt_place_order");
		place.setText(Config.getText("Place Order"));
		place.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				placeOrder();
			}
		});
		// The only request of the view; setDataView draws what the order config brings.
		RequestData.requestGetOrderConfig(this, rootView, customerPassword);
		return rootView;
	}

	private View view(String id) {
		// Valid only after rootView is inflated in onCreateView.
		return rootView.findViewById(Rconfig.id(id));
	}

	private void showAddress(String id, String changeId, String title, MyAddress address,
			final int checkAddress) {
		String text = Config.getText(title) + ":";
		// A null address shows only its title line.
		if (address != null) {
			// A state adds itself and a space, so the line reads "City, ST 12345"; without one it
			// reads "City, 12345".
			String state = address.getStateName().equals("") ? "" : address.getStateName() + " ";
			text += "\n" + address.getName() + "\n" + address.getStreet() + "\n" + address.getCity()
					+ ", " + state + address.getZipCode() + "\n" + address.getCountryName() + "\n"
					+ address.getPhone() + "\n" + address.getEmail();
		}
		((TextView) view(id)).setText(text);
		TextView change = (TextView) view(changeId);
		change.setText(Config.getText("Change"));
		// A guest or new customer has no address book: the address form is one step back.
		change.setVisibility(Utils.isSignInComplete() ? View.VISIBLE : View.GONE);
		change.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new address book for just this address, so choosing there changes only billing
				// or only shipping.
				FragmentAddressBookCheckout fragment = new FragmentAddressBookCheckout();
				fragment.setCheckAddress(checkAddress);
				HelperCart.open(fragment);
			}
		});
	}

	/** Shows the order config of JSONGetOrderConfig; totalPrice is already filled. */
	public void setDataView(ArrayList<Cart> items, ArrayList<ShippingMethod> shippings,
			ArrayList<PaymentMethod> payments, ArrayList<Condition> conditions) {
		// Kept for placeOrder, which sends them with the order.
		this.conditions = conditions;
		LinearLayout ll_items = (LinearLayout) view("ll_items");
		// Cleared first so a second call replaces the items instead of adding them again.
		ll_items.removeAllViews();
		addText(ll_items, Config.getText("Items"));
		for (Cart item : items) {
			addText(ll_items, item.getProduct_name() + " x " + item.getQty() + "   "
					+ Config.getPrice(item.getProduct_price()));
		}
		showTotals();

		FragmentShippingMethod fshipping = new FragmentShippingMethod();
		fshipping.setShippingMethodList(shippings);
		fshipping.setFragmentReviewOrder(this);
		// Replace, not add, so a second setDataView leaves one shipping list in the frame.
		getChildFragmentManager().beginTransaction()
				.replace(Rconfig.id("fl_shipping"), fshipping).commit();

		RadioGroup rg_payment = (RadioGroup) view("rg_payment");
		// Cleared so a second call does not add a second set of payment buttons.
		rg_payment.removeAllViews();
		addText(rg_payment, Config.getText("Payment Method"));
		for (int i = 0; i < payments.size(); i++) {
			final PaymentMethod method = payments.get(i);
			RadioButton button = new RadioButton(getActivity());
			// Each button gets its own id, 1 for the first, so the RadioGroup keeps one checked at
			// a time.
			button.setId(i + 1);
			button.setText(method.getData("title"));
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					choosePayment(method);
				}
			});
			rg_payment.addView(button);
		}

		// Any nonzero setting shows the conditions and the checkbox; 0 hides both.
		boolean agreements = Config.getEnable_agreements() != 0;
		String text = "";
		for (Condition condition : conditions) {
			// Title and content each take a line; trim drops the last newline.
			text += condition.getTitle() + "\n" + condition.getContent() + "\n";
		}
		((TextView) view("tv_conditions")).setText(text.trim());
		view("tv_conditions").setVisibility(agreements ? View.VISIBLE : View.GONE);
		view("cb_agreement").setVisibility(agreements ? View.VISIBLE : View.GONE);
	}

	private void addText(ViewGroup parent, String text) {
		TextView tv = new TextView(getActivity());
		tv.setText(text);
		// setPadding takes pixels, so this gap is 8 pixels on every density.
		tv.setPadding(0, 8, 0, 0);
		parent.addView(tv);
	}

	/** Draws the totals as the cart does. */
	public void showTotals() {
		// Reads totalPrice as it is now; a call after totalPrice changes redraws the table.
		HelperCart.drawTotals(getActivity(), (TableLayout) view("ll_pricetotal"), totalPrice);
	}

	/** A card payment (show_type 1) asks for the card; the code only when useccv is "1". */
	private void choosePayment(PaymentMethod method) {
		paymentMethod = method;
		// Only show_type 1 shows the card fields; any other type hides them.
		view("ll_card").setVisibility(method.getShow_type() == 1 ? View.VISIBLE : View.GONE);
		// The verification code field shows only when useccv is exactly "1".
		view("et_card_ccv").setVisibility(method.getData("useccv").equals("1") ? View.VISIBLE : View.GONE);
		cardCodes.clear();
		ArrayList<String> names = new ArrayList<String>();
		JSONArray types = method.getJSON().optJSONArray("cc_types");
		// A method without cc_types leaves both lists empty and the spinner with no entries.
		for (int i = 0; types != null && i < types.length(); i++) {
			cardCodes.add(types.optJSONObject(i).optString("cc_code"));
			names.add(types.optJSONObject(i).optString("cc_name"));
		}
		((Spinner) view("sp_card_type")).setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_dropdown_item, names));
	}

	private void placeOrder() {
		if (paymentMethod == null) {
			Toast.makeText(getActivity(), Config.getText("Please choose a payment method"),
					Toast.LENGTH_LONG).show();
			return;
		}
		if (paymentMethod.getShow_type() == 1) {
			// An empty spinner reports position -1, which sends "" as the card type.
			int type = ((Spinner) view("sp_card_type")).getSelectedItemPosition();
			PaymentMethod.setPlaceCard(type < 0 ? "" : cardCodes.get(type), text("et_card_number"),
					text("et_card_month"), text("et_card_year"), text("et_card_ccv"));
		}
		// The conditions go with the order as the last order config drew them.
		RequestData.requestPlaceOrder(paymentMethod.getPayment_method(), rootView, this,
				paymentMethod, conditions);
	}

	private String text(String id) {
		// Every card field is trimmed before it is passed on.
		return ((EditText) view(id)).getText().toString().trim();
	}

	/** Tells the customer the order number; JSONPlaceOrder then returns home. */
	public void onPlaceOrderSuccess(String invoice) {
		// The invoice follows "#", e.g. invoice 100000012 shows as "#100000012".
		new AlertDialog.Builder(getActivity())
				.setTitle(Config.getText("Thank you for your purchase!"))
				.setMessage(Config.getText("Your order number is") + " #" + invoice)
				.setPositiveButton(Config.getText("OK").toUpperCase(), null).show();
	}

	public void showMessageSuccessPlace(String message) {
		// The server's message is passed through Config.getText before it is shown.
		Toast.makeText(getActivity(), Config.getText(message), Toast.LENGTH_LONG).show();
	}
}

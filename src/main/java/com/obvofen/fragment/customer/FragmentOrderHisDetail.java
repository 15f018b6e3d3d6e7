/*
 * Shows the details of one past customer order. newInstance stores the order id in the fragment
 * arguments. onCreateView inflates the layout, sets the translated section labels and starts the
 * order-detail request, handing it the root view and this fragment. setOrderDetailView is the
 * public entry that fills every field from an OrderHisDetail: it sets currency_symbol first, and
 * getFormatPrice reads that symbol for every price shown, including the item list built by
 * ProductItemAdapter and the fee rows added by the createPrice methods. Those methods build rows
 * with the context saved in onCreateView, so the views must exist before any detail is applied.
 */
package com.obvofen.fragment.customer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.RequestData;
import com.obvofen.helper.Utils;
import com.obvofen.image.loader.DrawableManager;
import com.obvofen.model.checkout.TotalPrice;
import com.obvofen.model.customer.BillingAddress;
import com.obvofen.model.customer.OrderHisDetail;
import com.obvofen.model.customer.OrderItem;
import com.obvofen.model.customer.ShippingAddress;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Screen fragment for one order; all its views live under rootView, and its text comes from
 * Config.getText lookups.
 */
public class FragmentOrderHisDetail extends FragmentAbstract {

	/**
	 * Set only in onCreateView; every findViewById in setOrderDetailView goes through it, so that
	 * method needs the view to have been created.
	 */
	private View rootView;
	/**
	 * Written by newInstance and read again from the arguments in onCreateView, so the arguments
	 * are what count when the view is built.
	 */
	private int order_id;
	private FragmentOrderHisDetail detailFragment = this;
	/**
	 * Assigned from getActivity() in onCreateView, before the request starts; the createPrice
	 * methods build their TableRows and TextViews with it.
	 */
	Context context;
	/**
	 * Starts empty and is replaced at the top of setOrderDetailView; until then getFormatPrice
	 * uses this empty symbol, giving for example "12.50 " in the after position.
	 */
	private String currency_symbol = "";
	/**
	 * Factory for the fragment; the id is kept both in the field and in the arguments Bundle under
	 * the key "order_id".
	 */
	public static FragmentOrderHisDetail newInstance(int order_id) {
		FragmentOrderHisDetail fragment = new FragmentOrderHisDetail();
		// detailFragment always points to this same instance, and it is what onCreateView hands to
		// the order request. order_id goes in the fragment arguments, so a fragment the system
		// re-creates asks for the same order.
		fragment.detailFragment = fragment;
		fragment.order_id = order_id;
		Bundle args = new Bundle();
		args.putInt("order_id", order_id);
		fragment.setArguments(args);
		fragment.setScreenName("Order History Detail Screen");
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the view is handed back as this method's result instead of
		// being added to container here.
		rootView = inflater.inflate(Rconfig.layout("fragment_order_his_detail"),container, false);
		this.context = getActivity();
		order_id = getArguments().getInt("order_id");
		// rootView and context are both assigned before the request starts, so the views and
		// context that setOrderDetailView and the createPrice methods use are already in place;
		// the stored email and password go along with the order id.
		RequestData.requestGetOrderDetail(rootView, detailFragment, Utils.getEmailData(), 
			Utils.getPassData(), order_id);

		// Static captions: section headings are upper-cased and each fee-row caption gets a
		// trailing colon, for example "Tax" becomes "Tax:".
		TextView lb_date = (TextView) rootView.findViewById(Rconfig.id("lb_date"));
		lb_date.setText(Config.getText("Order Date"));
		TextView lb_orderT = (TextView) rootView.findViewById(Rconfig.id("lb_orderT"));
		lb_orderT.setText(Config.getText("Order #"));		
		TextView lb_total = (TextView) rootView.findViewById(Rconfig.id("lb_total"));
		lb_total.setText(Config.getText("Order Total"));		
		TextView lb_shipto = (TextView) rootView.findViewById(Rconfig.id("lb_shipto"));
		lb_shipto.setText(Config.getText("SHIP TO").toUpperCase());		
		TextView lb_items = (TextView) rootView.findViewById(Rconfig.id("lb_items"));
		lb_items.setText(Config.getText("ITEMS").toUpperCase());		
		TextView lb_payment = (TextView) rootView.findViewById(Rconfig.id("lb_payment"));
		lb_payment.setText(Config.getText("PAYMENT").toUpperCase());		
		TextView lb_feeDetail = (TextView) rootView.findViewById(Rconfig.id("lb_feeDetail"));
		lb_feeDetail.setText(Config.getText("FEE DETAIL").toUpperCase());		
		TextView lb_subtotal = (TextView) rootView.findViewById(Rconfig.id("lb_subtotal"));
		lb_subtotal.setText(Config.getText("Subtotal")+":");		
		TextView lb_ship_hand = (TextView) rootView.findViewById(Rconfig.id("lb_ship_hand"));
		lb_ship_hand.setText(Config.getText("Shipping & Handling")+":");		
		TextView lb_tax = (TextView) rootView.findViewById(Rconfig.id("lb_tax"));
		lb_tax.setText(Config.getText("Tax")+":");		
		TextView lb_totalPay = (TextView) rootView.findViewById(Rconfig.id("lb_totalPay"));
		lb_totalPay.setText(Config.getText("Total")+":");
		return rootView;
	}

	/**
	 * Fills the header, addresses, payment, fee table and item list. getTotal_price must be
	 * non-null here, because the currency symbol is read from it before anything else.
	 */
	public void setOrderDetailView(OrderHisDetail orderHisDetail) {
		// Read first because every getFormatPrice call below, and in the item adapter, adds this
		// symbol.
		currency_symbol = orderHisDetail.getTotal_price().getCurrencySymbol();
		TextView tv_date = (TextView) rootView.findViewById(Rconfig.id("tv_date"));
		tv_date.setText(orderHisDetail.getOrder_date());
		TextView tv_orderT = (TextView) rootView.findViewById(Rconfig.id("tv_orderT"));
		tv_orderT.setText(orderHisDetail.getOrder_code());
		TextView tv_total = (TextView) rootView.findViewById(Rconfig.id("tv_total"));
		tv_total.setTextColor(Config.getColorPrice());
		tv_total.setText(getFormatPrice(orderHisDetail.getOrder_total()));

		// With no shipping address the whole ll_shipping block is hidden, and its text views are
		// left untouched.
		if(orderHisDetail.getShipping_address() != null){
			ShippingAddress shippingAddress = orderHisDetail.getShipping_address();
			TextView st_name = (TextView) rootView.findViewById(Rconfig.id("st_name"));
			st_name.setText(shippingAddress.getName());
			TextView st_street = (TextView) rootView.findViewById(Rconfig.id("st_street"));
			st_street.setText(shippingAddress.getStreet());
			TextView st_city = (TextView) rootView.findViewById(Rconfig.id("st_city"));
			// A state name of null or the literal text "null" is left out, so city "Austin" and
			// zip "78701" show as "Austin, 78701" instead of "Austin, null, 78701".
			if(shippingAddress.getState_name() == null || shippingAddress.getState_name().equals("null")){
				st_city.setText(shippingAddress.getCity()+", "+shippingAddress.getZip());
			}else{
				st_city.setText(shippingAddress.getCity()+", "+shippingAddress.getState_name()+", "+shippingAddress.getZip());
			}
			TextView st_country = (TextView) rootView.findViewById(Rconfig.id("st_country"));
			st_country.setText(shippingAddress.getCountry_name());
			TextView st_phone = (TextView) rootView.findViewById(Rconfig.id("st_phone"));
			st_phone.setText(shippingAddress.getPhone());
			TextView st_email = (TextView) rootView.findViewById(Rconfig.id("st_email"));
			st_email.setText(shippingAddress.getEmail());
		}else{
			LinearLayout ll_shipping = (LinearLayout) rootView.findViewById(Rconfig.id("ll_shipping"));
			ll_shipping.setVisibility(View.GONE);
		}

		TextView st_shipingmethod = (TextView) rootView.findViewById(Rconfig.id("st_shipingmethod"));
		// When there is no shipping method, both the method text and the lb_shipto caption above
		// it are hidden.
		if(orderHisDetail.getShipping_method() != null){
			st_shipingmethod.setText(orderHisDetail.getShipping_method());
		}else{
			TextView lb_shipto = (TextView) rootView.findViewById(Rconfig.id("lb_shipto"));
			lb_shipto.setVisibility(View.GONE);
			st_shipingmethod.setVisibility(View.GONE);
		}

		TextView p_paymentmethod = (TextView) rootView.findViewById(Rconfig.id("p_paymentmethod"));
		p_paymentmethod.setText(orderHisDetail.getPayment_method());
		// The billing address is used without a null check, so this method expects the order
		// detail to carry one.
		BillingAddress billingAddress = orderHisDetail.getBilling_address();
		TextView p_name = (TextView) rootView.findViewById(Rconfig.id("p_name"));
		p_name.setText(billingAddress.getName());
		TextView p_street = (TextView) rootView.findViewById(Rconfig.id("p_street"));
		p_street.setText(billingAddress.getStreet());
		TextView p_city = (TextView) rootView.findViewById(Rconfig.id("p_city"));
		// Same rule as the shipping city line: a missing or "null" state drops the middle part.
		if(billingAddress.getState_name() == null || billingAddress.getState_name().equals("null")){
			p_city.setText(billingAddress.getCity()+", "+billingAddress.getZip());
		}else{
			p_city.setText(billingAddress.getCity()+", "+billingAddress.getState_name()+", "+billingAddress.getZip());
		}
		TextView p_country = (TextView) rootView.findViewById(Rconfig.id("p_country"));
		p_country.setText(billingAddress.getCountry_name());
		TextView p_phone = (TextView) rootView.findViewById(Rconfig.id("p_phone"));
		p_phone.setText(billingAddress.getPhone());
		TextView p_email = (TextView) rootView.findViewById(Rconfig.id("p_email"));
		p_email.setText(billingAddress.getEmail());

		TextView p_couponCode = (TextView) rootView.findViewById(Rconfig.id("p_couponCode"));
		// A missing or "null" gift code shows "Coupon Code: NONE", with the translated word
		// upper-cased.
		if(orderHisDetail.getOrder_gift_code() == null || orderHisDetail.getOrder_gift_code().equals("null")){
			p_couponCode.setText(Config.getText("Coupon Code")+": "+Config.getText("NONE").toUpperCase());
		}else{
			p_couponCode.setText(Config.getText("Coupon Code")+": "+orderHisDetail.getOrder_gift_code());
		}

		TextView tv_subtotal = (TextView) rootView.findViewById(Rconfig.id("tv_subtotal"));
		tv_subtotal.setTextColor(Config.getColorPrice());
		// The subtotal goes through float and back to text before formatting, so "120" becomes
		// 120.0, then "120.0", then "120.00". A text that is not a number throws
		// NumberFormatException.
		float sub_total = Float.parseFloat(orderHisDetail.getOrder_subtotal());
		tv_subtotal.setText(getFormatPrice(""+sub_total));

		TextView tv_ship_hand = (TextView) rootView.findViewById(Rconfig.id("tv_ship_hand"));
		tv_ship_hand.setTextColor(Config.getColorPrice());
		// The fee defaults to 0 and is parsed only when present, so a missing fee shows as 0.00
		// and does not throw.
		float s_fee = 0;
		if(orderHisDetail.getS_fee() != null && !orderHisDetail.getS_fee().equals("null")){
			s_fee = Float.parseFloat(orderHisDetail.getS_fee());
		}
		tv_ship_hand.setText(getFormatPrice(""+s_fee));

		TextView tv_tax = (TextView) rootView.findViewById(Rconfig.id("tv_tax"));
		tv_tax.setTextColor(Config.getColorPrice());
		float tax = 0;
		// Like the shipping fee above, a missing tax, null or "null", shows as 0.00.
		if(orderHisDetail.getTax() != null && !orderHisDetail.getTax().equals("null")){
			tax = Float.parseFloat(orderHisDetail.getTax());
		}
		tv_tax.setText(getFormatPrice(""+tax));

		// The discount row stays in its layout visibility unless the discount text is not exactly
		// "0"; "0.00" would still show the row. getDiscount must be non-null.
		if(!orderHisDetail.getDiscount().equals("0") ){
			TextView lb_discount = (TextView) rootView.findViewById(Rconfig.id("lb_discount"));
			lb_discount.setText(Html.fromHtml("<b>"+Config.getText("Discount")+":</b>"));
			
			TextView tv_discount = (TextView) rootView.findViewById(Rconfig.id("tv_discount"));
			tv_discount.setTextColor(Config.getColorPrice());
			// The minus sign goes in front of the whole formatted text, symbol included, so "5"
			// with "$" before gives "-$5.00".
			tv_discount.setText("-"+getFormatPrice(orderHisDetail.getDiscount()));

			TableRow discount = (TableRow) rootView.findViewById(Rconfig.id("order_discount"));
			discount.setVisibility(View.VISIBLE);
		}

		TextView tv_totalPay = (TextView) rootView.findViewById(Rconfig.id("tv_totalPay"));
		tv_totalPay.setTextColor(Config.getColorPrice());
		// The order total is parsed separately from the header value set above, and a non-numeric
		// total throws here.
		float total = Float.parseFloat(orderHisDetail.getOrder_total());
		tv_totalPay.setText(getFormatPrice(""+total));

		ListView list_item = (ListView) rootView.findViewById(Rconfig.id("list_item"));
		// One list row per order item; the adapter formats prices with the currency_symbol set
		// above.
		ProductItemAdapter productItemAdapter = new ProductItemAdapter(getActivity(), 
				orderHisDetail.getOrder_item());
		list_item.setAdapter(productItemAdapter);
		
		TextView lb_feeDetail = (TextView) rootView.findViewById(Rconfig.id("lb_feeDetail"));
		// A non-empty TotalPrice replaces the static fee table and its heading with the built
		// rows. Otherwise the built table is hidden and the heading is shown, while tb_totalfee
		// keeps its visibility from the layout.
		if(!orderHisDetail.getTotal_price().isEmpty()){
			TableLayout ll_pricetotal = (TableLayout) rootView.findViewById(Rconfig.id("ll_pricetotal"));
			// Rows are appended to ll_pricetotal, not replaced, so each call adds another full set
			// of rows.
			createPriceTotal(ll_pricetotal, orderHisDetail.getTotal_price());
			ll_pricetotal.setVisibility(View.VISIBLE);
			TableLayout tb_totalfee = (TableLayout) rootView.findViewById(Rconfig.id("tb_totalfee"));
			tb_totalfee.setVisibility(View.GONE);
			lb_feeDetail.setVisibility(View.GONE);
		}else{
			TableLayout ll_pricetotal = (TableLayout) rootView.findViewById(Rconfig.id("ll_pricetotal"));
			ll_pricetotal.setVisibility(View.GONE);
			lb_feeDetail.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adapter for the ordered products. It only produces row views: getItem gives null and
	 * getItemId gives 0 for every position.
	 */
	private class ProductItemAdapter extends BaseAdapter {

		/**
		 * Set once in the constructor and never copied or changed; getCount and getView read it
		 * directly, so it must be non-null.
		 */
		private ArrayList<OrderItem> orderItems = null;
		private LayoutInflater inflater;

		public ProductItemAdapter(Context context, ArrayList<OrderItem> orderItems) {
			this.orderItems = orderItems;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return orderItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderItem orderItem = orderItems.get(position);
			// A new row is inflated on every call and convertView is never reused; passing null as
			// the parent means the row's root layout parameters from the XML are not applied.
			View view = inflater.inflate(Rconfig.layout("layout_listitem_product_orderhis"), null);
			ImageView image_product = (ImageView) view.findViewById(Rconfig.id("image_product"));
			// Loads the product image on a background thread and puts it into this row's ImageView
			// when it is ready.
			DrawableManager.fetchItemDrawableOnThread(orderItem.getProduct_image(), image_product);
			TextView name = (TextView) view.findViewById(Rconfig.id("name_product"));
			name.setText(orderItem.getProduct_name());
			TextView price = (TextView) view.findViewById(Rconfig.id("price_product"));
			price.setTextColor(Config.getColorPrice());
			price.setText(getFormatPrice(orderItem.getProduct_price()));
			TextView qty = (TextView) view.findViewById(Rconfig.id("qty_product"));
			// The quantity may arrive as a decimal text; it is parsed as a float and cut to an
			// int, so "2.0000" shows as "2".
			int quantity = (int) Float.parseFloat(orderItem.getProduct_qty());
			qty.setText(String.format("%d", quantity));
			return view;
		}
	}

    /**
     * The calls run in a fixed order, so the table reads subtotal, discount, shipping and then
     * grand total; each step adds rows only for the values that are present.
     */
    private void createPriceTotal(TableLayout ll_pricetotal, TotalPrice totalPrice) {
        createPriceSubtotal(ll_pricetotal, totalPrice);
        createPriceDiscount(ll_pricetotal, totalPrice);
        createPriceShippingHand(ll_pricetotal, totalPrice);
        createPriceGrandTotal(ll_pricetotal, totalPrice);
    }

    /**
     * An empty string means a value is absent, and every getter used here must be non-null. A
     * plain grand total gives a tax row, if there is tax, and then a bold total row. Without it,
     * excl-tax total, tax and incl-tax total rows are added for each one present. With no grand
     * total of any kind, no tax row appears at all.
     */
    private void createPriceGrandTotal(TableLayout ll_pricetotal, TotalPrice totalPrice) {

        if (!totalPrice.getGrand_total().equals("")) {
            if (!totalPrice.getTax().equals("")) {
                TableRow taxRow = new TableRow(context);
                ll_pricetotal.addView(taxRow);

                TextView taxTitle = new TextView(context);
                taxTitle.setGravity(Gravity.RIGHT);
                // The tax caption is not bold, unlike the grand total caption below it.
                String taxTitleText = Config.getText("Tax")+":"+"   ";
                taxTitle.setText(Html.fromHtml(taxTitleText));
                taxTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                taxRow.addView(taxTitle);

                TextView taxPrice = new TextView(context);
                taxPrice.setTextColor(Config.getColorPrice());
                taxPrice.setGravity(Gravity.RIGHT);
                // The tax value goes through getFormatPrice, so it must be null, "null" or a
                // number, or it throws.
                String taxPriceText = getFormatPrice(totalPrice.getTax());
                taxPrice.setText(Html.fromHtml(taxPriceText));
                taxPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                taxRow.addView(taxPrice);
            }

            // Bold grand-total row, added after the tax row so the tax line sits above the total.
            TableRow tablerow = new TableRow(context);
            ll_pricetotal.addView(tablerow);

            TextView title = new TextView(context);
            title.setGravity(Gravity.RIGHT);
            title.setTypeface(null, Typeface.BOLD);
            String title_text = Config.getText("Grand Total")+":"+"   ";
            title.setText(Html.fromHtml(title_text));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tablerow.addView(title);

            TextView price = new TextView(context);
            price.setTextColor(Config.getColorPrice());
            price.setGravity(Gravity.RIGHT);
            price.setTypeface(null, Typeface.BOLD);
            price.setTextColor(Config.getColorPrice());
            String price_text = getFormatPrice(totalPrice.getGrand_total());
            price.setText(Html.fromHtml(price_text));
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tablerow.addView(price);
        } else if (!totalPrice.getGrand_total_excl_tax().equals("") ||
                !totalPrice.getGrand_total_incl_tax().equals("")) {

            // Excl-tax total first, then tax, then incl-tax total, so tax sits between the two
            // totals.
            if (!totalPrice.getGrand_total_excl_tax().equals("")) {
                TableRow tablerow = new TableRow(context);
                ll_pricetotal.addView(tablerow);

                TextView title = new TextView(context);
                title.setGravity(Gravity.RIGHT);
                title.setTypeface(null, Typeface.BOLD);
                // Caption reads like "Grand Total (Excl. Tax):", with each part translated
                // separately.
                String title_text = Config.getText("Grand Total")+" ("
                        +Config.getText("Excl. Tax")+"):"+"   ";
                title.setText(Html.fromHtml(title_text));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(title);

                TextView price = new TextView(context);
                price.setTextColor(Config.getColorPrice());
                price.setTextColor(Config.getColorPrice());
                price.setGravity(Gravity.RIGHT);
                price.setTypeface(null, Typeface.BOLD);
                String price_text = getFormatPrice(totalPrice.getGrand_total_excl_tax());
                price.setText(Html.fromHtml(price_text));
                price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(price);
            }

            // Same tax row as in the plain grand-total branch, placed between the two tax-split
            // totals.
            if (!totalPrice.getTax().equals("")) {
                TableRow taxRow = new TableRow(context);
                ll_pricetotal.addView(taxRow);

                TextView taxTitle = new TextView(context);
                taxTitle.setGravity(Gravity.RIGHT);
                String taxTitleText = Config.getText("Tax")+":"+"   ";
                taxTitle.setText(Html.fromHtml(taxTitleText));
                taxTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                taxRow.addView(taxTitle);

                TextView taxPrice = new TextView(context);
                taxPrice.setTextColor(Config.getColorPrice());
                taxPrice.setGravity(Gravity.RIGHT);
                String taxPriceText = getFormatPrice(totalPrice.getTax());
                taxPrice.setText(Html.fromHtml(taxPriceText));
                taxPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                taxRow.addView(taxPrice);
            }

            // Incl-tax total row; shown on its own when only this value is present.
            if (!totalPrice.getGrand_total_incl_tax().equals("")) {
                TableRow tablerow = new TableRow(context);
                ll_pricetotal.addView(tablerow);

                TextView title = new TextView(context);
                title.setGravity(Gravity.RIGHT);
                title.setTypeface(null, Typeface.BOLD);
                String title_text = Config.getText("Grand Total")+" ("
                        +Config.getText("Incl. Tax")+"):"+"   ";
                title.setText(Html.fromHtml(title_text));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(title);

                TextView price = new TextView(context);
                price.setTextColor(Config.getColorPrice());
                price.setTextColor(Config.getColorPrice());
                price.setGravity(Gravity.RIGHT);
                price.setTypeface(null, Typeface.BOLD);
                String price_text = getFormatPrice(totalPrice.getGrand_total_incl_tax());
                price.setText(Html.fromHtml(price_text));
                price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(price);
            }
        }
    }

    /**
     * A plain shipping value gives a single row. Otherwise an excl-tax row and an incl-tax row are
     * each added when present. With all three empty, nothing is added.
     */
    private void createPriceShippingHand(TableLayout ll_pricetotal, TotalPrice totalPrice) {

        if (!totalPrice.getShipping_handling().equals("")) {
            TableRow tablerow = new TableRow(context);
            ll_pricetotal.addView(tablerow);

            TextView title = new TextView(context);
            title.setGravity(Gravity.RIGHT);
            String title_text = Config.getText("Shipping & Handling")+":"+"   ";
            title.setText(Html.fromHtml(title_text));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tablerow.addView(title);

            TextView price = new TextView(context);
            price.setTextColor(Config.getColorPrice());
            price.setTextColor(Config.getColorPrice());
            price.setGravity(Gravity.RIGHT);
            // The shipping text must be null, "null" or a number, because getFormatPrice parses
            // it.
            String price_text = getFormatPrice(totalPrice.getShipping_handling());
            price.setText(Html.fromHtml(price_text));
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tablerow.addView(price);
        } else if (!totalPrice.getShipping_handling_excl_tax().equals("") ||
                !totalPrice.getShipping_handling_incl_tax().equals("")) {
            // Excl-tax shipping row; it comes before the incl-tax row when both are present.
            if (!totalPrice.getShipping_handling_excl_tax().equals("")) {
                TableRow tablerow = new TableRow(context);
                ll_pricetotal.addView(tablerow);

                TextView title = new TextView(context);
                title.setGravity(Gravity.RIGHT);
                String title_text = Config.getText("Shipping & Handling")+" ("
                        +Config.getText("Excl. Tax")+"):"+"   ";
                title.setText(Html.fromHtml(title_text));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(title);

                TextView price = new TextView(context);
                price.setTextColor(Config.getColorPrice());
                price.setGravity(Gravity.RIGHT);
                String price_text = getFormatPrice(totalPrice.getShipping_handling_excl_tax());
                price.setText(Html.fromHtml(price_text));
                price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(price);
            }

            // Incl-tax shipping row, shown whether or not the excl-tax row above was added.
            if (!totalPrice.getShipping_handling_incl_tax().equals("")) {
                TableRow tablerow = new TableRow(context);
                ll_pricetotal.addView(tablerow);

                TextView title = new TextView(context);
                title.setGravity(Gravity.RIGHT);
                String title_text = Config.getText("Shipping & Handling")+" ("
                        +Config.getText("Incl. Tax")+"):"+"   ";
                title.setText(Html.fromHtml(title_text));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(title);

                TextView price = new TextView(context);
                price.setTextColor(Config.getColorPrice());
                price.setGravity(Gravity.RIGHT);
                String price_text = getFormatPrice(totalPrice.getShipping_handling_incl_tax());
                price.setText(Html.fromHtml(price_text));
                price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(price);
            }
        }
    }

    /**
     * Adds a discount row only when a discount is present; the value is shown with a leading
     * minus, for example "-$5.00".
     */
    private void createPriceDiscount(TableLayout ll_pricetotal, TotalPrice totalPrice) {
        if (!totalPrice.getDiscount().equals("")) {
            TableRow tablerow = new TableRow(context);
            ll_pricetotal.addView(tablerow);

            TextView title = new TextView(context);
            title.setGravity(Gravity.RIGHT);
            String title_text = Config.getText("Discount")+":"+"   ";
            title.setText(Html.fromHtml(title_text));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tablerow.addView(title);

            TextView price = new TextView(context);
            price.setTextColor(Config.getColorPrice());
            price.setGravity(Gravity.RIGHT);
            String price_text = "-"+getFormatPrice(totalPrice.getDiscount());
            price.setText(Html.fromHtml(price_text));
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tablerow.addView(price);
        }
    }

    /**
     * The plain subtotal is used only when both tax-split subtotals are empty. If either split
     * value is present, the plain subtotal is ignored and each non-empty split value gets its own
     * row.
     */
    private void createPriceSubtotal(TableLayout ll_pricetotal, TotalPrice totalPrice) {
        if (totalPrice.getSubtotal_excl_tax().equals("")
                && totalPrice.getSubtotal_incl_tax().equals("")) {
            // All three subtotals empty gives no subtotal row.
            if (!totalPrice.getSubtotal().equals("")) {
                TableRow tablerow = new TableRow(context);
                ll_pricetotal.addView(tablerow);

                TextView title = new TextView(context);
                title.setGravity(Gravity.RIGHT);
                String title_text = Config.getText("Subtotal")+":"+"   ";
                title.setText(Html.fromHtml(title_text));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(title);

                TextView price = new TextView(context);
                price.setTextColor(Config.getColorPrice());
                price.setGravity(Gravity.RIGHT);
                String price_text = getFormatPrice(totalPrice.getSubtotal());
                price.setText(Html.fromHtml(price_text));
                price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(price);
            }
        } else {
            // Excl-tax subtotal row, placed before the incl-tax one.
            if (!totalPrice.getSubtotal_excl_tax().equals("")) {
                TableRow tablerow = new TableRow(context);
                ll_pricetotal.addView(tablerow);

                TextView title = new TextView(context);
                title.setGravity(Gravity.RIGHT);
                String title_text = Config.getText("Subtotal")+" ("
                        +Config.getText("Excl. Tax")+"):"+"   ";
                title.setText(Html.fromHtml(title_text));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(title);

                TextView price = new TextView(context);
                price.setTextColor(Config.getColorPrice());
                price.setGravity(Gravity.RIGHT);
                String price_text = getFormatPrice(totalPrice.getSubtotal_excl_tax());
                price.setText(Html.fromHtml(price_text));
                price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(price);
            }

            // Incl-tax subtotal row; shown on its own when only this split value is present.
            if (!totalPrice.getSubtotal_incl_tax().equals("")) {
                TableRow tablerow = new TableRow(context);
                ll_pricetotal.addView(tablerow);

                TextView title = new TextView(context);
                title.setGravity(Gravity.RIGHT);
                String title_text = Config.getText("Subtotal")+" ("
                        +Config.getText("Incl. Tax")+"):"+"   ";
                title.setText(Html.fromHtml(title_text));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(title);

                TextView price = new TextView(context);
                price.setTextColor(Config.getColorPrice());
                price.setGravity(Gravity.RIGHT);
                String price_text = getFormatPrice(totalPrice.getSubtotal_incl_tax());
                price.setText(Html.fromHtml(price_text));
                price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tablerow.addView(price);
            }
        }
    }

    /**
     * Turns a numeric string into display text. Null or "null" counts as 0, the value is parsed as
     * a float and formatted with grouping and two decimals, and the currency is added on the side
     * given by Config.currency_position. With symbol "$", "1234.5" gives "$1,234.50" in the before
     * position and "1,234.50 $" otherwise. Any other non-numeric text throws
     * NumberFormatException.
     */
    private String getFormatPrice(String price){

		// DecimalFormat built from a pattern uses the default locale's symbols, so the grouping
		// and decimal characters follow the device setting.
		DecimalFormat df = new DecimalFormat("#,##0.00");
		if(price == null || price.equals("null")) {
			price = "0";
		}
		float pricef = Float.parseFloat(price);

		price = (df.format(pricef));

		// Only the exact value "before" puts the currency in front; any other value puts the
		// symbol after the number with a space.
		if(Config.currency_position.equals("before")){
			// The currency code replaces the symbol when the symbol is null, or when it is the
			// text "null" and a real code exists. So a symbol of "null" with no code still prints
			// "null" before the price.
			if(currency_symbol == null || (currency_symbol.equals("null") && Config.getCurrency_code() != null
                    && !Config.getCurrency_code().equals("null"))){
				return  Config.getCurrency_code()+price;
			}else{
				return  currency_symbol+price;
			}
		}else{
			return price+" "+currency_symbol;
		}	
	}
}

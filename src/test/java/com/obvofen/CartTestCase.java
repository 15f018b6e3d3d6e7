package com.obvofen;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.fragment.FragmentProductDetail;
import com.obvofen.fragment.checkout.FragmentCart;

/** Steps of the cart and checkout tests, taken as a user takes them. */
public abstract class CartTestCase extends StoreTestCase {

	protected TextView badge() {
		return MainActivity.mActionBarView.findViewById(Rconfig.id("cartqty"));
	}

	/** Home's spotlight product at this row, its quantity, Add to Cart, then back home. */
	protected void addToCart(int row, String qty) {
		ListView list = view(waitFor(FragmentHome.class), "home_spot_list");
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > row, "the spotlight");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		FragmentProductDetail detail = waitFor(FragmentProductDetail.class);
		settle();
		this.<EditText>view(detail, "product_qty").setText(qty);
		view(detail, "product_add_cart").performClick();
		settle();
		main.onBackPressed();
		settle();
	}

	/** The action bar's cart button, pressed and let go. */
	protected FragmentCart openCart() {
		View button = MainActivity.mActionBarView.findViewById(Rconfig.id("btn_cartnavigation"));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		FragmentCart cart = waitFor(FragmentCart.class);
		settle();
		return cart;
	}
}

package com.obvofen;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.fragment.FragmentProductDetail;
import com.obvofen.fragment.checkout.FragmentCart;

import java.util.concurrent.ThreadPoolExecutor;

/** Steps of the cart and checkout tests, taken as a user takes them. */
public abstract class CartTestCase extends StoreTestCase {

	/** Waits until no request is running and their replies are handled. */
	protected void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), "the requests");
		shadowOf(Looper.getMainLooper()).idle();
	}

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

	protected void type(Fragment fragment, String id, String text) {
		this.<EditText>view(fragment, id).setText(text);
	}

	protected void click(Fragment fragment, String id) {
		view(fragment, id).performClick();
		settle();
	}

	/** The texts of a view and all views in it, each run of white space as one space. */
	protected String text(View view) {
		String text = view instanceof TextView ? ((TextView) view).getText() + " " : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += text(((ViewGroup) view).getChildAt(i)) + " ";
		}
		return text.replaceAll("\\s+", " ").trim();
	}

	protected String text(Fragment fragment, String id) {
		return text(view(fragment, id));
	}
}

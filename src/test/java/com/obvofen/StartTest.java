/*
 * Tests start-up and MainActivity's shell, each against a fresh store from StoreTestCase. launch()
 * goes through SplashScreen to MainActivity's home screen; the tests then check what Config and
 * Utils took from the store's replies, the home-button menu, the tablet layout and plugin events.
 * The error tests stop the store or feed it failing replies, then read the newest alert dialog.
 * TestPluginListener.calls and EventListener.listEvent are static, so the tests that read them
 * clear them first.
 */
package com.obvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.event.EventListener;
import com.obvofen.fragment.FragmentCategory;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.fragment.FragmentSearch;
import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.fragment.customer.FragmentSignIn;
import com.obvofen.helper.Utils;
import com.obvofen.model.json.JSONGetStores;
import com.obvofen.network.response.config.ResponseGetListPlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Launch, the main screen and its menu, the tablet, plugin events. */
public class StartTest extends StoreTestCase {

	@Test
	public void launchLoadsTheStoreAndOpensHome() {
		launch();
		assertEquals("USD", Config.getCurrency_code());
		assertEquals(1, Config.getEnable_agreements());
		// The price shows the currency symbol, a thousands separator and two decimals, so "1234.5"
		// becomes "$1,234.50".
		assertEquals("$1,234.50", Config.getPrice("1234.5"));
		assertEquals(2, Utils.storeslist.size());
		assertFalse(Utils.cmslist.isEmpty());
		assertEquals("1", Utils.getStoreId());
		// the language file of the store's locale (en_US) was read
		assertEquals("Error", Config.getText("FAIL"));
		// Once the splash has started MainActivity, it finishes itself.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void unreachableStoreShowsConnectionErrorWhoseOkClosesTheApp() {
		// The store is stopped before the splash starts, so the splash's first request cannot
		// connect.
		store.stop();
		startSplash();
		idleUntil(() -> latestDialog() != null, "the error dialog");
		assertEquals("Connection Error", shadowOf(latestDialog()).getTitle().toString());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
		// No next started activity means the OK button closed the app instead of going on to
		// MainActivity.
		assertTrue(shadowOf(splash).peekNextStartedActivity() == null);
	}

	@Test
	public void failingStoreViewShowsTheServersMessage() {
		// commit() writes the preference before the splash reads it; store id 99 leads to a
		// failing store reply whose message the dialog must show.
		RuntimeEnvironment.getApplication().getSharedPreferences("customer", Context.MODE_PRIVATE)
				.edit().putString("store_id", "99").commit();
		startSplash();
		idleUntil(() -> latestDialog() != null, "the error dialog");
		assertEquals(Config.getText("FAIL"), shadowOf(latestDialog()).getTitle().toString());
		assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("Store not found"));
		assertTrue(shadowOf(splash).peekNextStartedActivity() == null);
	}

	@Test
	public void failingStoreListShowsTheServersMessage() throws Exception {
		JSONObject reply = new JSONObject("{\"status\":\"FAIL\",\"message\":[\"No store is open.\"]}");
		// The instance initializer of this anonymous subclass calls onPostExecute directly with a
		// FAIL reply, so no request is made. The entries of the reply's message array are what the
		// dialog shows.
		new JSONGetStores(null, startSplash()) {
			{
				onPostExecute(reply);
			}
		};
		// Runs whatever onPostExecute posted to the main looper before the dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("No store is open."));
	}

	@Test
	public void menuFollowsTheSignInStateAndBackReturnsHome() {
		launch();
		// When signed out, the menu has exactly these three entries, in this order.
		assertEquals(List.of("Home", "Categories", "Sign In"), menuEntries());
		openMenu("Categories");
		waitFor(FragmentCategory.class);
		main.onBackPressed();
		waitFor(FragmentHome.class);

		openMenu("Sign In");
		FragmentSignIn signIn = waitFor(FragmentSignIn.class);
		((android.widget.EditText) view(signIn, "et_email")).setText("jane@example.com");
		((android.widget.EditText) view(signIn, "et_pass")).setText("secret123");
		// Sign-in goes through the form; the test waits for Utils.isSignInComplete and then for
		// the return to home.
		view(signIn, "bt_signIn").performClick();
		idleUntil(Utils::isSignInComplete, "the sign-in");
		waitFor(FragmentHome.class);
		// After sign-in, Sign Out takes Sign In's place and three account entries follow it.
		assertEquals(List.of("Home", "Categories", "Sign Out", "Profile", "Address Book", "Order History"),
				menuEntries());
	}

	@Test
	public void notificationExtrasShowTheirMessage() {
		// The notification extras go straight to MainActivity without the splash, and the dialog
		// shows as soon as setup ends.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("TITLE_NOTIFI", "Sale").putExtra("MES_NOTIFI", "Half price today");
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals("Sale", shadowOf(latestDialog()).getTitle().toString());
		assertEquals("Half price today", shadowOf(latestDialog()).getMessage().toString());
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
	public void tabletTurnsLandscapeAndOpensTheCartInAPopup() {
		launch();
		// Under sw600dp landscape qualifiers, the splash requests landscape and
		// MainActivity.isTablet is set.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getRequestedOrientation());
		assertTrue(MainActivity.isTablet);
		// The home-as-up arrow, the way into the menu, is dark on the white bar.
		Context bar = main.getSupportActionBar().getThemedContext();
		TypedValue arrow = new TypedValue();
		bar.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorControlNormal, arrow, true);
		// A luminance below 0.5 means the arrow's default colour is dark.
		assertTrue(Color.luminance(AppCompatResources.getColorStateList(bar, arrow.resourceId).getDefaultColor()) < 0.5);
		View cart = MainActivity.mActionBarView.findViewById(Rconfig.id("btn_cartnavigation"));
		// The cart button gets a down-then-up touch pair at (0,0) instead of performClick.
		cart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		cart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor(FragmentCart.class);
		// On a tablet the cart opens inside the fragment tagged "popup", which shown() looks into.
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("popup"));
	}

	@Test
	public void pluginListenerIsCalledOnlyOnceItsSkuIsRegistered() {
		launch();
		TestPluginListener.calls.clear();
		search("shirt");
		waitFor(FragmentSearch.class);
		// No plugin list has registered test_plugin yet, so the search opens FragmentSearch and
		// the listener is not called.
		assertTrue(TestPluginListener.calls.isEmpty());

		// A SUCCESS reply listing sku test_plugin registers the listener that event.xml declares
		// for it. The next search then records one call (the activity and "shirt"), and the
		// listener swaps the screen for FragmentCategory.
		assertTrue(new ResponseGetListPlugin().parse("{\"status\":\"SUCCESS\",\"data\":[{\"sku\":\"test_plugin\"}]}"));
		search("shirt");
		waitFor(FragmentCategory.class);
		assertEquals(1, TestPluginListener.calls.size());
		assertTrue(TestPluginListener.calls.get(0)[0] instanceof MainActivity);
		assertEquals("shirt", TestPluginListener.calls.get(0)[1]);
	}

	@Test
	public void pluginListRepliesThatFailOrLackDataRegisterNothing() {
		EventListener.listEvent.clear();
		// Each of three replies, a FAIL status, a SUCCESS without data and text that is not JSON,
		// makes parse return false and registers nothing.
		assertFalse(new ResponseGetListPlugin().parse("{\"status\":\"FAIL\",\"data\":[{\"sku\":\"a\"}]}"));
		assertFalse(new ResponseGetListPlugin().parse("{\"status\":\"SUCCESS\"}"));
		assertFalse(new ResponseGetListPlugin().parse("not json"));
		assertTrue(EventListener.listEvent.isEmpty());
	}

	private void search(String query) {
		SearchView searchView = MainActivity.mActionBarView.findViewById(Rconfig.id("searchpage"));
		// Passing true for submit fires the query as if the user had pressed search; idling then
		// runs its handling.
		searchView.setQuery(query, true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the menu with the home button and reads the labels from the dialog's list adapter in
	 * order.
	 */
	private List<String> menuEntries() {
		shadowOf(main).clickMenuItem(android.R.id.home);
		ListAdapter adapter = latestDialog().getListView().getAdapter();
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			entries.add(adapter.getItem(i).toString());
		}
		// The menu is dismissed so that a later latestDialog() call does not return it.
		latestDialog().dismiss();
		return entries;
	}
}

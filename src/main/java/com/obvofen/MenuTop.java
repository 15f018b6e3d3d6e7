/*
 * Builds a custom action bar with a search field and a cart button, and turns their actions into
 * fragment navigation. The constructor must call createMenuSearch before createMenuCart, because
 * createMenuSearch inflates mActionBarView, the view in which createMenuCart looks up its buttons.
 * A submitted query becomes a FragmentSearch, which listeners can swap through an EventFragment
 * before it replaces the container. Releasing the cart button opens FragmentCart, in a popup on
 * tablets and in the container otherwise. Both views are also dispatched as events so other code
 * can adjust them.
 */
package com.obvofen;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ComponentName;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.event.EventFragment;
import com.obvofen.event.view.DispatchView;
import com.obvofen.fragment.FragmentSearch;
import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.Utils;

public class MenuTop {

	public SearchManager searchManager;
	public ComponentName componentName;

	public View mActionBarView;
	public LayoutInflater mLayoutInflater;
	public ActionBar actionBar;
	public SearchView mSearchView;
	public RelativeLayout r_cart;
	/**
	 * Set to true by onQueryTextSubmit each time a query is submitted.
	 */
	public boolean checkFragmentSearch = false;

	public MenuTop(ActionBar mActionBar, LayoutInflater inflater,
			SearchManager mSearchManager, ComponentName mComponentName) {
		mLayoutInflater = inflater;
		actionBar = mActionBar;
		searchManager = mSearchManager;
		componentName = mComponentName;

		// Order matters: createMenuSearch assigns mActionBarView, and createMenuCart would hit a
		// null view if it ran first.
		createMenuSearch();
		createMenuCart();
	}

	@SuppressLint("ClickableViewAccessibility")
	public void createMenuCart() {
		// Kept in a field so the touch listener below can change its background on press and
		// release.
		r_cart = (RelativeLayout) mActionBarView.findViewById(Rconfig
				.id("layout_cart"));
		View cart = mActionBarView.findViewById(Rconfig
				.id("btn_cartnavigation"));
		// A touch listener rather than a click listener gives press feedback: gray on down,
		// transparent on up or cancel. Returning true for every event consumes it, so the view's
		// own touch handling does not also run.
		cart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					r_cart.setBackgroundColor(Color.GRAY);
					break;
				case MotionEvent.ACTION_UP:
					// No break here: ACTION_UP falls through into ACTION_CANCEL, so the background
					// returns to transparent after the cart has been opened. Up is handled
					// wherever the finger lifts, even outside the button.
					onClickCart();

				case MotionEvent.ACTION_CANCEL:
					r_cart.setBackgroundColor(Color.TRANSPARENT);
					break;

				default:
					break;
				}

				return true;
			}

		});

		// Dispatches the cart button under its event name so listeners can restyle or rewire it
		// after the default setup.
		DispatchView dispatchView = new DispatchView();
		dispatchView.setContext(mActionBarView.getContext());
		dispatchView.dispatchEvent("com.obvofen.cart.top", cart);
	}

	@SuppressLint("NewApi")
	public void createMenuSearch() {

		// Inflated with a null parent and installed as the action bar's custom view; every
		// findViewById on mActionBarView depends on this step.
		mActionBarView = mLayoutInflater.inflate(
				Rconfig.getId("menutop", "layout"), null);

		actionBar.setCustomView(mActionBarView);

		if (MainActivity.isTablet)
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);

		mSearchView = (SearchView) mActionBarView.findViewById(Rconfig
				.id("searchpage"));
		mSearchView.setSearchableInfo(searchManager
				.getSearchableInfo(componentName));
		// Keeps the search field expanded instead of collapsing to an icon.
		mSearchView.setIconifiedByDefault(false);

		Spanned titleSearch;
		// Tablets use a white action bar, so the hint is black there and white on phones.
		if (MainActivity.isTablet) {
			titleSearch = Html.fromHtml("<font color='#000000'>"
					+ Config.getText("Search") + "..." + "</font>");

		} else {
			titleSearch = Html.fromHtml("<font color='#FFFFFF'>"
					+ Config.getText("Search") + "..." + "</font>");
		}
		mSearchView.setQueryHint(titleSearch);

		// Reach into the SearchView's internal layout to style its text field
		LinearLayout ll = (LinearLayout) mSearchView.getChildAt(0);
		// The indexes 0, 2, 1, 0 pick nested children in turn. If the widget's child order
		// differs, a cast throws ClassCastException or getChildAt returns null.
		LinearLayout ll2 = (LinearLayout) ll.getChildAt(2);
		LinearLayout ll3 = (LinearLayout) ll2.getChildAt(1);
		AutoCompleteTextView searchTextView = (AutoCompleteTextView) ll3
				.getChildAt(0);
		searchTextView.setTextSize(16);

		if (MainActivity.isTablet) {
			ll3.setBackgroundResource(Rconfig.drawable("bottom_line_border"));
			searchTextView.setTextColor(Color.parseColor("#000000"));
		} else
			searchTextView.setTextColor(Color.parseColor("#FFFFFF"));

		mSearchView.setFocusable(false);

		ImageView searchIcon = (ImageView) mSearchView
				.findViewById(Rconfig.idSupportV7search_mag_icon());
		if (MainActivity.isTablet) {
			// SRC_ATOP keeps the icon's alpha shape but paints it in the main color, so the icon
			// stays visible on the white tablet bar.
			Drawable myIcon = MainActivity.mcontext.getResources()
					.getDrawable(Rconfig.drawable("ic_search"));
			myIcon.setColorFilter(Config.getColorMain(),
					android.graphics.PorterDuff.Mode.SRC_ATOP);

			searchIcon.setImageDrawable(myIcon);
		} else
			searchIcon.setImageResource(Rconfig.drawable("ic_search"));

		ImageView searchCloseIcon = (ImageView) mSearchView
				.findViewById(Rconfig.idSupportV7search_close_btn());
		if (MainActivity.isTablet) {
			Drawable myIcon = MainActivity.mcontext.getResources()
					.getDrawable(Rconfig.drawable("ic_action_cancel"));
			myIcon.setColorFilter(Config.getColorMain(),
					android.graphics.PorterDuff.Mode.SRC_ATOP);

			searchCloseIcon.setImageDrawable(myIcon);
		} else
			searchCloseIcon.setImageResource(Rconfig
					.drawable("ic_action_cancel"));

		Button btn_cartnavigation = (Button) mActionBarView
				.findViewById(Rconfig.id("btn_cartnavigation"));
		// The cart icon is always loaded and is tinted only on tablets. On phones it keeps its own
		// colors.
		Drawable myIcon = MainActivity.mcontext.getResources().getDrawable(
				Rconfig.drawable("ic_cart"));

		if (MainActivity.isTablet) {
			myIcon.setColorFilter(Config.getColorMain(),
					android.graphics.PorterDuff.Mode.SRC_ATOP);
		}
		btn_cartnavigation.setBackgroundDrawable(myIcon);

		mSearchView.setOnQueryTextListener(mOnQueryTextListener);

		DispatchView dispatchView = new DispatchView();
		dispatchView.setContext(mActionBarView.getContext());
		// Dispatches the configured SearchView so listeners can change it after all default
		// styling is applied.
		dispatchView.dispatchEvent("com.obvofen.search.top", mSearchView);
	}

	private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {

		public boolean onQueryTextChange(String newText) {
			if (!TextUtils.isEmpty(newText)) {
				String text = "Query so far: " + newText;
			}
			return true;
		}

		// Opens FragmentSearch for the submitted query. Listeners of "com.obvofen.fragmentsearch"
		// may swap the fragment through eventFragment before it is shown.
		public boolean onQueryTextSubmit(String query) {

			Toast.makeText(
					MainActivity.mcontext,
					Config.getText("Searching for") + ": " + query + "...",
					Toast.LENGTH_SHORT).show();

			checkFragmentSearch = true;

			Fragment fragmentSearch = new FragmentSearch(query);

			EventFragment eventFragment = new EventFragment();
			DispatchView dispacthView = new DispatchView();
			eventFragment.setFragment(fragmentSearch);
			eventFragment.setKeyWord(query);
			dispacthView.setContext(MainActivity.mcontext);
			dispacthView.dispatchEvent("com.obvofen.fragmentsearch",
					eventFragment);
			// Reads the fragment back from the event object, so a fragment set by a listener is
			// the one shown. Otherwise it is the FragmentSearch created above.
			fragmentSearch = eventFragment.getFragment();
			replaceFragmentSearch(fragmentSearch);

			// Clears focus so the text field stops holding focus once the search has been opened.
			mSearchView.clearFocus();

			return true;
		}
	};

	public void onClickCart() {
		// The shared click flag is set before the fragment is opened, so while it stays set,
		// further presses do nothing.
		if (!Utils.isClickCart()) {
			Utils.setClickCart(true);
			Fragment fragmentCart = new FragmentCart();
			this.replaceFragment(fragmentCart);
		}
	}

	private void replaceFragment(Fragment fragment) {
		// The class name is the back-stack name, so each fragment class has at most one entry.
		String backStateName = fragment.getClass().getName();

		if (MainActivity.isTablet) {
			// On tablets the fragment goes to a popup and the back stack is left untouched.
			HelperData.showPopup(fragment);

		} else {

			FragmentManager manager = MainActivity.fragmentManager;

			// Popping inclusively removes the existing entry with this name and everything above it
			// before it is re-added. Reopening therefore never stacks duplicates.
			manager.popBackStack(backStateName, FragmentManager.POP_BACK_STACK_INCLUSIVE);

			FragmentTransaction ft = manager.beginTransaction();
			// The four animations are enter, exit, pop-enter and pop-exit, so going back plays the
			// reverse slide.
			ft.setCustomAnimations(Rconfig.getId("in_from_right", "anim"),
					Rconfig.getId("out_to_left", "anim"),
					Rconfig.getId("in_from_left", "anim"),
					Rconfig.getId("out_to_right", "anim"));
			ft.replace(Rconfig.id("container"), fragment);

			ft.addToBackStack(backStateName);

			ft.commit();
		}
	}

	/**
	 * Same steps as replaceFragment, but with no tablet branch: search results always replace the
	 * container.
	 */
	private void replaceFragmentSearch(Fragment fragment) {
		String backStateName = fragment.getClass().getName();

		FragmentManager manager = MainActivity.fragmentManager;

		manager.popBackStack(backStateName, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		FragmentTransaction ft = manager.beginTransaction();
		ft.setCustomAnimations(Rconfig.getId("in_from_right", "anim"),
				Rconfig.getId("out_to_left", "anim"),
				Rconfig.getId("in_from_left", "anim"),
				Rconfig.getId("out_to_right", "anim"));
		ft.replace(Rconfig.id("container"), fragment);

		ft.addToBackStack(backStateName);

		ft.commit();
	}
}

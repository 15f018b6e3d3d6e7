/*
 * Builds the main screen and routes the home-button menu to the app's screens. onCreate stores the
 * fragment manager and the tablet flag in static fields, and other classes read them, as
 * RegisterController.open reads isTablet. It shows Home only on a first creation, and then shows a
 * dialog if the launching intent carries notification text. A tap on the home button opens a list
 * whose entries depend on the sign-in state. open() maps the chosen entry to a screen, shown
 * either in the container or in the popup.
 */
package com.obvofen;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.event.EventFragment;
import com.obvofen.event.view.DispatchView;
import com.obvofen.fragment.FragmentCategory;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.fragment.customer.FragmentAddressBook;
import com.obvofen.fragment.customer.FragmentOrderHis;
import com.obvofen.fragment.customer.FragmentProfile;
import com.obvofen.fragment.customer.FragmentSignIn;
import com.obvofen.fragment.customer.FragmentSignOut;
import com.obvofen.helper.HelperData;
import com.obvofen.helper.Utils;

import java.util.ArrayList;

/**
 * The main screen: the action bar of MenuTop, the container the screens are shown in, and the
 * menu behind the action bar's home button. A layout variant holding checkTab marks a tablet.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Set in onCreate before showHome runs, since showHome and the static helpers use it.
	 */
	public static FragmentManager fragmentManager;
	/**
	 * True only when the inflated layout variant contains checkTab. It decides whether account
	 * screens open in the popup or in the container.
	 */
	public static boolean isTablet;
	public static View mActionBarView;
	static Context mcontext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;
		fragmentManager = getSupportFragmentManager();
		// Rconfig resolves names through the context set by an earlier Rconfig.getId(Context, ...)
		// call, so that call must have happened before this lookup.
		setContentView(Rconfig.layout("activity_main"));
		isTablet = findViewById(Rconfig.id("checkTab")) != null;

		MenuTop menuTop = new MenuTop(getSupportActionBar(), getLayoutInflater(),
				(SearchManager) getSystemService(Context.SEARCH_SERVICE), getComponentName());
		mActionBarView = menuTop.mActionBarView;

		// Only on a first creation. After the activity is re-created, the fragment manager
		// restores the screen that was showing, and showHome would replace it and clear the back
		// stack.
		if (savedInstanceState == null) {
			showHome();
		}

		// Either extra alone is enough. A null title or message leaves that part of the dialog
		// empty.
		String title = getIntent().getStringExtra("TITLE_NOTIFI");
		String message = getIntent().getStringExtra("MES_NOTIFI");
		if (title != null || message != null) {
			new AlertDialog.Builder(this).setTitle(title).setMessage(message)
					.setPositiveButton(Config.getText("OK").toUpperCase(), null).show();
		}
	}

	/** Home as the only screen; listeners of "com.obvofen.fragmenthome" may swap it. */
	private void showHome() {
		// Pops every back-stack entry, so the replace below leaves Home as the only screen; the
		// replace itself is not added to the back stack.
		fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		EventFragment eventFragment = new EventFragment();
		eventFragment.setFragment(FragmentHome.newInstance(fragmentManager, ""));
		DispatchView dispatchView = new DispatchView();
		dispatchView.setContext(this);
		// Listeners get the EventFragment and may call setFragment, so the fragment is read back
		// from it after dispatch instead of using the FragmentHome directly.
		dispatchView.dispatchEvent("com.obvofen.fragmenthome", eventFragment);
		fragmentManager.beginTransaction()
				.replace(Rconfig.id("container"), eventFragment.getFragment()).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			showMenu();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showMenu() {
		// entries keeps the fixed English keys that open() compares, while labels holds their
		// translations from Config.getText, which falls back to the key. Signed out this gives 3
		// entries (Home, Categories, Sign In); signed in it gives 6.
		final boolean signedIn = Utils.isSignInComplete();
		final ArrayList<String> entries = new ArrayList<String>();
		entries.add("Home");
		entries.add("Categories");
		entries.add(signedIn ? "Sign Out" : "Sign In");
		if (signedIn) {
			entries.add("Profile");
			entries.add("Address Book");
			entries.add("Order History");
		}
		String[] labels = new String[entries.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = Config.getText(entries.get(i));
		}
		new AlertDialog.Builder(this).setItems(labels, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which indexes labels, and labels has the same order as entries, so the tapped
				// position maps back to its key.
				open(entries.get(which));
			}
		}).show();
	}

	private void open(String entry) {
		if (entry.equals("Home")) {
			showHome();
			return;
		}
		// Home and Categories always replace the container content, even on tablets.
		if (entry.equals("Categories")) {
			HelperData.replaceFragment(new FragmentCategory());
			return;
		}
		Fragment fragment;
		if (entry.equals("Sign In")) {
			fragment = FragmentSignIn.newInstance("", "");
		} else if (entry.equals("Sign Out")) {
			fragment = new FragmentSignOut();
		} else if (entry.equals("Profile")) {
			fragment = FragmentProfile.newInstance();
		} else if (entry.equals("Address Book")) {
			fragment = FragmentAddressBook.newInstance();
		} else {
			// Reached for "Order History", and for any key not matched above.
			fragment = new FragmentOrderHis();
		}
		// Account screens open in the popup on tablets, as the cart does.
		if (isTablet) {
			HelperData.showPopup(fragment);
		} else {
			HelperData.replaceFragment(fragment);
		}
	}
}

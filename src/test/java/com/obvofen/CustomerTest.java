/*
 * Tests the account screens reached from the main menu: sign in and out, failed sign-in, register,
 * forgotten password, profile with gender and password change, the address book and its form, and
 * order history with its detail. The private helpers sign in and open each screen, waiting until
 * its data has loaded; row and texts flatten a list row's TextViews into one string, and message
 * reads the latest dialog. openProfile signs in only when no activity is running yet, so a second
 * call just reopens the screen.
 */
package com.obvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvofen.fragment.FragmentHome;
import com.obvofen.fragment.customer.FragmentAddressBook;
import com.obvofen.fragment.customer.FragmentForgotPassword;
import com.obvofen.fragment.customer.FragmentNewAddress;
import com.obvofen.fragment.customer.FragmentOrderHis;
import com.obvofen.fragment.customer.FragmentOrderHisDetail;
import com.obvofen.fragment.customer.FragmentProfile;
import com.obvofen.fragment.customer.FragmentRegister;
import com.obvofen.fragment.customer.FragmentSignIn;
import com.obvofen.helper.Utils;
import com.obvofen.model.customer.OrderHisDetail;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The customer's account, addresses and orders, from the main menu. */
public class CustomerTest extends StoreTestCase {

	@Test
	public void signInGoesHomeAndSavesTheCredentialsForTheNextStart() {
		signIn("jane@example.com", "secret123");
		waitFor(FragmentHome.class);
		assertTrue(Utils.isSignInComplete());
		// The stored password is read straight from the app's "customer" preferences, showing what
		// the next start has to sign in with.
		assertEquals("secret123", RuntimeEnvironment.getApplication()
				.getSharedPreferences("customer", Context.MODE_PRIVATE).getString("password", ""));
	}

	@Test
	public void signOutReturnsHomeAsAGuest() {
		signIn("jane@example.com", "secret123");
		waitFor(FragmentHome.class);
		openMenu("Sign Out");
		// Both conditions are awaited together: the flag is cleared and home is shown as a guest.
		idleUntil(() -> !Utils.isSignInComplete() && shown() instanceof FragmentHome, "home as a guest");
		openMenu("Sign In");
		waitFor(FragmentSignIn.class);
	}

	@Test
	public void unknownCustomersGetTheServersMessage() {
		FragmentSignIn signIn = signIn("jane@example.com", "wrong");
		settle();
		// The server's message is shown unchanged in a dialog.
		assertEquals("Invalid login or password.", message());
		assertFalse(Utils.isSignInComplete());

		click(signIn, "tv_forgot");
		FragmentForgotPassword forgot = waitFor(FragmentForgotPassword.class);
		type(forgot, "et_email", "nobody@example.com");
		click(forgot, "bt_send");
		assertTrue(message().contains("no account"));
		// A failed reset keeps the user on the forgot-password screen.
		assertTrue(shown() instanceof FragmentForgotPassword);
	}

	@Test
	public void registerOpensSignInPrefilledForTheNewAccount() {
		FragmentRegister register = openRegister();
		fill(register, "New Person", "new@example.com", "secret456", "secret456");
		click(register, "bt_register");
		// Registration is expected to open sign-in with the new email already typed.
		idleUntil(() -> shown() instanceof FragmentSignIn
				&& text(shown(), "et_email").equals("new@example.com"), "the prefilled sign-in");
		// No password is typed here; sign-in is expected to complete with what registration left
		// in the form.
		click(shown(), "bt_signIn");
		idleUntil(Utils::isSignInComplete, "the new customer's sign-in");
	}

	@Test
	public void registerActsOnlyWithEveryFieldAndMatchingPasswords() {
		openRegister();
		rotate();
		FragmentRegister register = waitFor(FragmentRegister.class);
		fill(register, "", "new@example.com", "secret456", "secret456");
		click(register, "bt_register");
		fill(register, "New Person", "new@example.com", "secret456", "secret457");
		click(register, "bt_register");
		// No dialog appears for either attempt, the empty name or the mismatched passwords, and
		// the register screen stays shown.
		assertNull(latestDialog());
		assertTrue(shown() instanceof FragmentRegister);
	}

	@Test
	public void forgotPasswordOpensSignInPrefilled() {
		launch();
		openMenu("Sign In");
		click(waitFor(FragmentSignIn.class), "tv_forgot");
		waitFor(FragmentForgotPassword.class);
		rotate();
		FragmentForgotPassword forgot = waitFor(FragmentForgotPassword.class);
		type(forgot, "et_email", "jane@example.com");
		click(forgot, "bt_send");
		assertTrue(message().contains("reset your password"));
		assertEquals("jane@example.com", text(waitFor(FragmentSignIn.class), "et_email"));
	}

	@Test
	public void profileLoadsAndSavesNameAndGenderAsTheStoreKnowsThem() {
		FragmentProfile profile = openProfile();
		Spinner gender = view(profile, "sp_gender");
		assertEquals("Female", genderShown(gender));
		// The save button's text colour is checked as white.
		assertEquals(Color.WHITE, ((TextView) view(profile, "bt_save")).getCurrentTextColor());
		type(profile, "et_fullname", "Jane Smith");
		// Spinner position 1 is Male, as the reload below shows.
		gender.setSelection(1);
		settle();
		click(profile, "bt_save");
		assertEquals("The account information has been saved.", message());

		// The activity already exists, so this only reopens the profile from the menu and reloads
		// it from the store.
		profile = openProfile();
		assertEquals("Jane Smith", text(profile, "et_fullname"));
		assertEquals("Male", genderShown(view(profile, "sp_gender")));
	}

	@Test
	public void profileChangesThePasswordOnlyWithAllThreeMatchingFields() {
		openProfile();
		rotate();
		FragmentProfile profile = waitFor(FragmentProfile.class);
		idleUntil(() -> !text(profile, "et_email").isEmpty(), "the profile");
		type(profile, "et_new_pass", "newpass1");
		type(profile, "et_confirm_pass", "newpass1");
		// New and confirm without the current password: the saved message still appears, yet the
		// stored password is unchanged, as the check below shows.
		save(profile);
		type(profile, "et_current_pass", "secret123");
		type(profile, "et_confirm_pass", "newpass2");
		// With the current password but a mismatched confirm, the stored password still stays
		// secret123.
		save(profile);
		assertEquals("secret123", Utils.getPassData());
		type(profile, "et_confirm_pass", "newpass1");
		save(profile);
		assertEquals("newpass1", Utils.getPassData());
		// Reloading the profile shows the account answers with the new password.
		openProfile(); // loads with the new password
	}

	@Test
	public void addressBookListsAddressesAndOpensThemForEditing() {
		FragmentAddressBook book = openAddressBook();
		ListView list = view(book, "lv_listAddress");
		assertTrue(row(list, 0).contains("12 Market St"));
		// A null view is passed; the list's item handler is expected to need only the position.
		list.performItemClick(null, 1, 1);
		waitFor(FragmentNewAddress.class);
		rotate();
		FragmentNewAddress edit = waitFor(FragmentNewAddress.class);
		// The same form serves editing and adding; only its title tells them apart.
		assertEquals("Edit Address", text(edit, "lable_NewAddress"));
		assertEquals("8 Rue de Rivoli", text(edit, "et_street"));

		main.onBackPressed();
		tapAddAddress(waitFor(FragmentAddressBook.class));
		assertEquals("New Address", text(waitFor(FragmentNewAddress.class), "lable_NewAddress"));
	}

	@Test
	public void newAddressIsSavedWithItsStateAndListedInTheBook() {
		FragmentNewAddress form = openNewAddress();
		type(form, "et_fullname", "Jane Doe");
		type(form, "et_street", "1 Congress Ave");
		type(form, "et_city", "Austin");
		type(form, "et_zipcode", "78701");
		type(form, "et_phone", "5125550103");
		// The state is chosen from the picker dialog by its text.
		pick(form, "tv_state", "Texas");
		click(form, "bt_save");
		FragmentAddressBook book = waitFor(FragmentAddressBook.class);
		idleUntil(() -> ((ListView) view(book, "lv_listAddress")).getAdapter() != null, "the book");
		// The new address is the third row, after the two stored ones, with city, state and zip
		// joined as shown.
		assertTrue(row(view(book, "lv_listAddress"), 2).contains("Austin, Texas, 78701"));
	}

	@Test
	public void addressFormWantsItsRequiredFieldsAndTakesFreeTextStatesWithoutAList() {
		FragmentNewAddress form = openNewAddress();
		// The form starts with California in the state picker.
		assertEquals("California", text(form, "tv_state"));
		form.getView().performClick(); // no field has the focus yet
		type(form, "et_fullname", "Jane Doe");
		click(form, "bt_save");
		assertTrue(shown() instanceof FragmentNewAddress);
		// With only the name filled, saving neither leaves the form nor opens a dialog.
		assertNull(latestDialog());

		pick(form, "tv_country", "France");
		// A country without a state list swaps the picker for a free-text field and clears the
		// stored state name.
		assertEquals(View.GONE, view(form, "tv_state").getVisibility());
		assertEquals(View.VISIBLE, view(form, "et_state").getVisibility());
		assertEquals("", form.getMyAddress().getStateName());
		type(form, "et_state", "Ile-de-France");
		assertEquals("FR", form.getMyAddress().getCountryCode());
		assertEquals("Ile-de-France", form.getMyAddress().getStateName());
	}

	@Test
	public void orderHistoryListsTheOrdersAndOpensTheirDetail() throws Exception {
		signIn("jane@example.com", "secret123");
		waitFor(FragmentHome.class);
		openMenu("Order History");
		FragmentOrderHis history = waitFor(FragmentOrderHis.class);
		ListView list = view(history, "lv_orderhis");
		idleUntil(() -> list.getAdapter() != null, "the orders");
		String order = row(list, 0);
		assertTrue(order.contains("Order #100000001") && order.contains("Complete") && order.contains("Jane Doe")
				&& order.contains("Ceramic Mug"));
		list.performItemClick(null, 0, 0);
		waitFor(FragmentOrderHisDetail.class);
		rotate();
		FragmentOrderHisDetail detail = waitFor(FragmentOrderHisDetail.class);
		// The detail is filled only when the order's number appears, so that text is awaited
		// before reading the rest.
		idleUntil(() -> text(detail, "tv_orderT").equals("100000001"), "the order's detail");
		assertEquals("Check / Money order", text(detail, "p_paymentmethod"));
		assertEquals("Flat Rate", text(detail, "st_shipingmethod"));
		assertEquals(2, ((ListView) view(detail, "list_item")).getAdapter().getCount());
		assertEquals(View.VISIBLE, view(detail, "ll_pricetotal").getVisibility());

		// A tax sent as the text "null" counts as none, as the shipping fee does.
		JSONObject noTax = new JSONObject("{\"order_subtotal\":\"5\",\"order_total\":\"5\",\"tax\":\"null\","
				+ "\"billing_address\":{},\"order_items\":[]}");
		// The detail is built straight from JSON, bypassing the request, to check the text "null"
		// for tax shows 0.00.
		detail.setOrderDetailView(new OrderHisDetail(noTax));
		assertEquals("0.00", text(detail, "tv_tax"));
	}

	private FragmentSignIn signIn(String email, String password) {
		launch();
		openMenu("Sign In");
		FragmentSignIn signIn = waitFor(FragmentSignIn.class);
		type(signIn, "et_email", email);
		type(signIn, "et_pass", password);
		click(signIn, "bt_signIn");
		return signIn;
	}

	private FragmentRegister openRegister() {
		launch();
		openMenu("Sign In");
		click(waitFor(FragmentSignIn.class), "tv_register");
		return waitFor(FragmentRegister.class);
	}

	private FragmentProfile openProfile() {
		// A null activity means nothing has been launched in this test yet, so the first call
		// signs in first.
		if (main == null) {
			signIn("jane@example.com", "secret123");
			waitFor(FragmentHome.class);
		}
		openMenu("Profile");
		FragmentProfile profile = waitFor(FragmentProfile.class);
		idleUntil(() -> !text(profile, "et_email").isEmpty(), "the profile");
		return profile;
	}

	private FragmentAddressBook openAddressBook() {
		signIn("jane@example.com", "secret123");
		waitFor(FragmentHome.class);
		openMenu("Address Book");
		FragmentAddressBook book = waitFor(FragmentAddressBook.class);
		idleUntil(() -> ((ListView) view(book, "lv_listAddress")).getAdapter() != null, "the addresses");
		return book;
	}

	private FragmentNewAddress openNewAddress() {
		tapAddAddress(openAddressBook());
		FragmentNewAddress form = waitFor(FragmentNewAddress.class);
		idleUntil(() -> !text(form, "tv_country").isEmpty(), "the countries");
		return form;
	}

	/** "Add an address" reacts to touches, not to clicks. */
	private void tapAddAddress(FragmentAddressBook book) {
		View add = view(book, "addAddress");
		add.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		add.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Idling the main looper runs what the touch posted before the caller looks for the next
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void fill(Fragment f, String name, String email, String pass, String confirm) {
		type(f, "et_fullname", name);
		type(f, "et_email", email);
		type(f, "et_pass", pass);
		type(f, "et_confirm_pass", confirm);
	}

	private void save(FragmentProfile profile) {
		click(profile, "bt_save");
		assertEquals("The account information has been saved.", message());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	/** Taps the picker and chooses the entry with this text. */
	private void pick(Fragment f, String picker, String entry) {
		click(f, picker);
		// The entries come from the list view of the dialog that the picker opened.
		android.widget.ListAdapter items = latestDialog().getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItem(i).toString().equals(entry)) {
				// Every entry with a matching text is clicked; with no match nothing is chosen and
				// the picker keeps its value.
				shadowOf(latestDialog()).clickOnItem(i);
			}
		}
		settle();
	}

	/** The texts of a list row, one a line. */
	private String row(ListView list, int position) {
		// The row is built from the adapter, so a row that is off screen can still be read.
		return texts(list.getAdapter().getView(position, null, list));
	}

	private String texts(View view) {
		// TextView subclasses such as EditText and Button count too, each text followed by a line
		// break.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		String texts = "";
		// Children are walked depth first in order; a view that is neither a TextView nor a group
		// adds nothing.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

	private String genderShown(Spinner spinner) {
		// The spinner's shown view for the selected position is read, so the check sees the label
		// the user sees.
		return ((TextView) spinner.getAdapter().getView(spinner.getSelectedItemPosition(), null, spinner)).getText() + "";
	}

	private String message() {
		return shadowOf(latestDialog()).getMessage().toString();
	}
}

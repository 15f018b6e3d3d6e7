package com.obvofen.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvofen.config.Config;
import com.obvofen.model.cms.Cms;
import com.obvofen.model.customer.GenderConfig;
import com.obvofen.model.stores.Stores;

import java.util.ArrayList;

/**
 * The customer's saved data (kept in SharedPreferences), the store's CMS pages and stores, and
 * the cart screen's click flag.
 */
public class Utils {
	public static ArrayList<Cms> cmslist = new ArrayList<Cms>();
	public static ArrayList<Stores> storeslist = new ArrayList<Stores>();

	private static SharedPreferences preferences;
	private static String email = "";
	private static String password = "";
	private static boolean signIn;
	private static String storeId = "";
	private static boolean clickCart;

	public static void loadData(Context context) {
		preferences = context.getSharedPreferences("customer", Context.MODE_PRIVATE);
		email = preferences.getString("email", "");
		password = preferences.getString("password", "");
		signIn = preferences.getBoolean("sign_in", false);
		storeId = preferences.getString("store_id", "");
		clickCart = false;
	}

	public static void saveData(String mail, String pass) {
		email = mail;
		password = pass;
		preferences.edit().putString("email", mail).putString("password", pass).commit();
	}

	public static void saveStateSignIn(boolean state) {
		signIn = state;
		preferences.edit().putBoolean("sign_in", state).commit();
	}

	/** Keeps the id of the store whose view was loaded, so the next start asks for it again. */
	public static void saveStoreId(String id) {
		storeId = id;
		preferences.edit().putString("store_id", id).commit();
	}

	public static String getEmailData() {
		return email;
	}

	public static String getPassData() {
		return password;
	}

	public static boolean isSignInComplete() {
		return signIn;
	}

	public static String getStoreId() {
		return storeId;
	}

	public static boolean isClickCart() {
		return clickCart;
	}

	public static void setClickCart(boolean click) {
		clickCart = click;
	}

	/** The value the server knows for a gender label of the store view; other text is kept. */
	public static String getValueGender(String label) {
		for (GenderConfig gender : Config.getConfigCustomerAddress().getGenderConfig()) {
			if (gender.getLabel().equals(label)) {
				return gender.getValue();
			}
		}
		return label;
	}

	/** The label of a gender value of the store view; other text is kept. */
	public static String getLabelGender(String value) {
		for (GenderConfig gender : Config.getConfigCustomerAddress().getGenderConfig()) {
			if (gender.getValue().equals(value)) {
				return gender.getLabel();
			}
		}
		return value;
	}
}

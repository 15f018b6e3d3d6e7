package com.obvofen.config;

import android.graphics.Color;

import com.obvofen.helper.Utils;
import com.obvofen.model.customer.ConfigCustomerAddress;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings and the store view's values. The settings below ship with the app; the
 * store view's values are set by JSONGetStoreView when the app starts.
 */
public class Config {

	// Settings shipped with the app. BASE_URL points at the store's connector; its last path
	// segment is the store code (JSONGetStoreView swaps it for the current store's code).
	private static final String BASE_URL = "http://127.0.0.1:8089/connector/default";
	private static final String COLOR_MAIN = "#3F51B5";
	private static final String COLOR_PRICE = "#C62828";
	private static final String COLOR_SPLASH = "#FFFFFF";
	private static final String DEMO_ENABLE = "NO";
	private static final String WIDTH_IMAGE = "600";
	private static final String HEIGHT_IMAGE = "600";

	private static String base_url = BASE_URL;

	// Store view values
	public static String currency_position = "before";
	public static int tax_vat_checkout;
	private static String currency_symbol = "$";
	private static String currency_code = "";
	private static int store_id;
	private static String store_name = "";
	private static String locale_identifier = "en_US";
	private static String use_store = "0";
	private static boolean is_show_zero_price = true;
	private static boolean show_link_all_product;
	private static int guest_checkout;
	private static int enable_agreements;
	private static String senderId = "";
	private static ConfigCustomerAddress configCustomerAddress = new ConfigCustomerAddress();
	private static ConfigCustomerAddress configCustomerAddressHideAddress = configCustomerAddress;
	private static Map<String, String> languages = new HashMap<String, String>();

	/** Resets the base URL to the shipped setting. */
	public static void setBaseUrl() {
		base_url = BASE_URL;
	}

	public static void setBase_url(String url) {
		base_url = url;
	}

	public static String getBaseUrl() {
		return base_url;
	}

	public static String getConnectorUrl() {
		return base_url + "/";
	}

	public static String getBannersUrl() {
		return getConnectorUrl() + "catalog/get_banners/";
	}

	public static String getSpotProductUrl() {
		return getConnectorUrl() + "catalog/get_spot_products/";
	}

	public static int getColorMain() {
		return Color.parseColor(COLOR_MAIN);
	}

	public static int getColorPrice() {
		return Color.parseColor(COLOR_PRICE);
	}

	public static int getColorSplash() {
		return Color.parseColor(COLOR_SPLASH);
	}

	public static String getDemoEnable() {
		return DEMO_ENABLE;
	}

	public static String getWidthImage() {
		return WIDTH_IMAGE;
	}

	public static String getHeightImage() {
		return HEIGHT_IMAGE;
	}

	/** The text of the current language for this key, or the key itself. */
	public static String getText(String key) {
		String text = languages.get(key);
		return text == null ? key : text;
	}

	public static void setLanguages(Map<String, String> map) {
		languages = map;
	}

	/** Formats a price with the store's currency symbol, as the order detail screen does. */
	public static String getPrice(String price) {
		if (price == null || price.equals("null") || price.equals("")) {
			price = "0";
		}
		String formatted = new DecimalFormat("#,##0.00").format(Float.parseFloat(price));
		if (currency_position.equals("before")) {
			return currency_symbol + formatted;
		}
		return formatted + " " + currency_symbol;
	}

	public static String getCurrency_symbol() {
		return currency_symbol;
	}

	public static void setCurrency_symbol(String symbol) {
		currency_symbol = symbol;
	}

	public static String getCurrency_code() {
		return currency_code;
	}

	public static void setCurrency_code(String code) {
		currency_code = code;
	}

	public static void setStore_id(int id) {
		store_id = id;
		Utils.saveStoreId("" + id);
	}

	public static void setStore_name(String name) {
		store_name = name;
	}

	public static String getLocale_identifier() {
		return locale_identifier;
	}

	public static void setLocale_identifier(String locale) {
		locale_identifier = locale;
	}

	public static String getUse_store() {
		return use_store;
	}

	public static void setUse_store(String use) {
		use_store = use;
	}

	public static void setIs_show_zero_price(boolean show) {
		is_show_zero_price = show;
	}

	public static boolean isShow_link_all_product() {
		return show_link_all_product;
	}

	public static void setShow_link_all_product(boolean show) {
		show_link_all_product = show;
	}

	public static int getGuest_checkout() {
		return guest_checkout;
	}

	public static void setGuest_checkout(int guest) {
		guest_checkout = guest;
	}

	public static int getEnable_agreements() {
		return enable_agreements;
	}

	public static void setEnable_agreements(int enable) {
		enable_agreements = enable;
	}

	/** Kept for the push service, which this app does not include. */
	public static void setSenderId(String id) {
		senderId = id;
	}

	public static ConfigCustomerAddress getConfigCustomerAddress() {
		return configCustomerAddress;
	}

	public static void setConfigCustomerAddress(ConfigCustomerAddress config) {
		configCustomerAddress = config;
	}

	public static ConfigCustomerAddress getConfigCustomerAddressHideAddress() {
		return configCustomerAddressHideAddress;
	}

	public static void setConfigCustomerAddressHideAddress(ConfigCustomerAddress config) {
		configCustomerAddressHideAddress = config;
	}
}

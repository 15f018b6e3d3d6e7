package com.obvofen.config;

/**
 * Keys of the server's replies.
 */
public class Constants {
	public static final String DATA = "data";
	public static final String SKU = "sku";
}

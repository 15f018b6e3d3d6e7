package com.obvofen.config;

import com.obvofen.model.customer.ConfigCustomerAddress;
import java.util.Map;

// SKELETON: to be written
public class Config {
    public static String currency_position;
    public static int tax_vat_checkout;
    public static String getBannersUrl() { return null; }
    public static String getBaseUrl() { return null; }
    public static int getColorMain() { return 0; }
    public static int getColorPrice() { return 0; }
    public static int getColorSplash() { return 0; }
    public static ConfigCustomerAddress getConfigCustomerAddress() { return null; }
    public static ConfigCustomerAddress getConfigCustomerAddressHideAddress() { return null; }
    public static String getConnectorUrl() { return null; }
    public static String getCurrency_code() { return null; }
    public static String getDemoEnable() { return null; }
    public static int getEnable_agreements() { return 0; }
    public static String getHeightImage() { return null; }
    public static String getLocale_identifier() { return null; }
    public static String getPrice(String p0) { return null; }
    public static String getSpotProductUrl() { return null; }
    public static String getText(String p0) { return null; }
    public static String getUse_store() { return null; }
    public static String getWidthImage() { return null; }
    public static boolean isShow_link_all_product() { return false; }
    public static void setBase_url(String p0) {}
    public static void setBaseUrl() {}
    public static void setConfigCustomerAddress(ConfigCustomerAddress p0) {}
    public static void setConfigCustomerAddressHideAddress(ConfigCustomerAddress p0) {}
    public static void setCurrency_code(String p0) {}
    public static void setCurrency_symbol(String p0) {}
    public static void setEnable_agreements(int p0) {}
    public static void setGuest_checkout(int p0) {}
    public static void setIs_show_zero_price(boolean p0) {}
    public static void setLanguages(Map<String,String> p0) {}
    public static void setLocale_identifier(String p0) {}
    public static void setSenderId(String p0) {}
    public static void setShow_link_all_product(boolean p0) {}
    public static void setStore_id(int p0) {}
    public static void setStore_name(String p0) {}
    public static void setUse_store(String p0) {}
}

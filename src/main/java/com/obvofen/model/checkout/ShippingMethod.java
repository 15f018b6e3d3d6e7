package com.obvofen.model.checkout;


// SKELETON: to be written
public class ShippingMethod {
    public String getS_method_code() { return null; }
    public String getS_method_fee() { return null; }
    public String getS_method_id() { return null; }
    public String getS_method_title() { return null; }
    public static void refreshShipping() {}
    public static void setCode(String p0) {}
    public static void setPlaceShippingPrice(String p0) {}
    public static void setTitle(String p0) {}
}

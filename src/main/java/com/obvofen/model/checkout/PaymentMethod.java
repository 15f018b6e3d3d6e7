package com.obvofen.model.checkout;


// SKELETON: to be written
public class PaymentMethod {
    public String getData(String p0) { return null; }
    public String getPayment_method() { return null; }
    public static String getPlace_cc_exp_month() { return null; }
    public static String getPlace_cc_exp_year() { return null; }
    public static String getPlace_cc_number() { return null; }
    public static String getPlace_cc_type() { return null; }
    public static String getPlacecc_id() { return null; }
    public int getShow_type() { return 0; }
    public static void refreshPayment() {}
}

package com.obvofen.model.checkout;


// SKELETON: to be written
public class TotalPrice {
    public String getCurrencySymbol() { return null; }
    public String getDiscount() { return null; }
    public String getGrand_total() { return null; }
    public String getGrand_total_excl_tax() { return null; }
    public String getGrand_total_incl_tax() { return null; }
    public String getShipping_handling() { return null; }
    public String getShipping_handling_excl_tax() { return null; }
    public String getShipping_handling_incl_tax() { return null; }
    public String getSubtotal() { return null; }
    public String getSubtotal_excl_tax() { return null; }
    public String getSubtotal_incl_tax() { return null; }
    public String getTax() { return null; }
    public boolean isEmpty() { return false; }
}

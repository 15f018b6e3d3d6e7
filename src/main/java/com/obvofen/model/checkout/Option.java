package com.obvofen.model.checkout;


// SKELETON: to be written
public class Option {
    public String getOption_price() { return null; }
    public String getOption_title() { return null; }
    public String getOption_value() { return null; }
}

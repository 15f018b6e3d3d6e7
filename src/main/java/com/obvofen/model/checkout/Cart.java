package com.obvofen.model.checkout;

import java.util.ArrayList;

// SKELETON: to be written
public class Cart {
    public ArrayList<Option> getOptions() { return null; }
    public String getProduct_image() { return null; }
    public String getProduct_name() { return null; }
    public String getProduct_price() { return null; }
    public String getQty() { return null; }
    public String getStock() { return null; }
}

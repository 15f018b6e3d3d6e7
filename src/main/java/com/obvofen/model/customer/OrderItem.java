package com.obvofen.model.customer;


// SKELETON: to be written
public class OrderItem {
    public String getProduct_image() { return null; }
    public String getProduct_name() { return null; }
    public String getProduct_price() { return null; }
    public String getProduct_qty() { return null; }
}

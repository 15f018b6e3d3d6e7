package com.obvofen.model.customer;

import com.obvofen.model.checkout.TotalPrice;
import java.util.ArrayList;

// SKELETON: to be written
public class OrderHisDetail {
    public BillingAddress getBilling_address() { return null; }
    public String getDiscount() { return null; }
    public String getOrder_code() { return null; }
    public String getOrder_date() { return null; }
    public String getOrder_gift_code() { return null; }
    public ArrayList<OrderItem> getOrder_item() { return null; }
    public String getOrder_subtotal() { return null; }
    public String getOrder_total() { return null; }
    public String getPayment_method() { return null; }
    public String getS_fee() { return null; }
    public ShippingAddress getShipping_address() { return null; }
    public String getShipping_method() { return null; }
    public String getTax() { return null; }
    public TotalPrice getTotal_price() { return null; }
}

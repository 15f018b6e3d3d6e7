package com.obvofen.model.customer;

import java.util.ArrayList;

// SKELETON: to be written
public class OrderHistory {
    public OrderHistory() {}
    public void setOrder_date(String p0) {}
    public void setOrder_id(int p0) {}
    public void setOrder_items(ArrayList<String> p0) {}
    public void setOrder_status(String p0) {}
    public void setRecipient(String p0) {}
}

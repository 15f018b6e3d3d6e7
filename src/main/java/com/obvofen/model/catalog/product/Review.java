package com.obvofen.model.catalog.product;

import org.json.JSONObject;

// SKELETON: to be written
public class Review {
    public Review() {}
    public void setContent(String p0) {}
    public void setCustomer_name(String p0) {}
    public void setId(int p0) {}
    public void setObject(JSONObject p0) {}
    public void setRate(String p0) {}
    public void setTime(String p0) {}
    public void setTitle(String p0) {}
}

package com.obvofen.model.catalog.category;

import org.json.JSONObject;

// SKELETON: to be written
public class Category {
    public Category() {}
    public void setCategoryId(int p0) {}
    public void setCategoryImage(String p0) {}
    public void setCategoryName(String p0) {}
    public void setChild(String p0) {}
    public void setObject(JSONObject p0) {}
}

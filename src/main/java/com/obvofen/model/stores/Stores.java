package com.obvofen.model.stores;

import org.json.JSONObject;

// SKELETON: to be written
public class Stores {
    public Stores() {}
    public String store_code;
    public String store_id;
    public String store_name;
    public void setObject(JSONObject p0) {}
}

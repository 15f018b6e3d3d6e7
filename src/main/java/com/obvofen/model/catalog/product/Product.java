package com.obvofen.model.catalog.product;

import java.util.ArrayList;
import org.json.JSONObject;

// SKELETON: to be written
public class Product {
    public Product() {}
    public String getId() { return null; }
    public String getName() { return null; }
    public ArrayList<CacheOption> getOptions() { return null; }
    public String getQty() { return null; }
    public boolean parse(JSONObject p0) { return false; }
}

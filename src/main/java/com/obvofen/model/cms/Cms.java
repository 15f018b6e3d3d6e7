package com.obvofen.model.cms;

import org.json.JSONObject;

// SKELETON: to be written
public class Cms {
    public Cms() {}
    public String content;
    public String icon;
    public String title;
    public void setObject(JSONObject p0) {}
}

package com.obvofen.fragment;

import org.json.JSONArray;

// SKELETON: to be written
public class FragmentAbstract extends android.support.v4.app.Fragment {
    public FragmentAbstract() {}
    public boolean check_request;
    public String getMessage() { return null; }
    public void setNetwork(boolean p0) {}
    public void setScreenName(String p0) {}
    public void showErrorConnect(String p0) {}
    public void showMessage(String p0, JSONArray p1) {}
}

package com.obvofen.model.customer;

import java.util.ArrayList;

// SKELETON: to be written
public class CountryAllowed {
    public CountryAllowed() {}
    public String getCountry_code() { return null; }
    public String getCountry_name() { return null; }
    public ArrayList<StateOfCountry> getStateList() { return null; }
    public void setCountry_code(String p0) {}
    public void setCountry_name(String p0) {}
    public void setStateList(ArrayList<StateOfCountry> p0) {}
}

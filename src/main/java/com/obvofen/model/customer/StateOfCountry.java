package com.obvofen.model.customer;


// SKELETON: to be written
public class StateOfCountry {
    public StateOfCountry() {}
    public String getState_code() { return null; }
    public int getState_id() { return 0; }
    public String getState_name() { return null; }
    public void setState_code(String p0) {}
    public void setState_id(int p0) {}
    public void setState_name(String p0) {}
}

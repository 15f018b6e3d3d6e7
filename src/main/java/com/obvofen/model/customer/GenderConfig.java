package com.obvofen.model.customer;


// SKELETON: to be written
public class GenderConfig {
    public GenderConfig() {}
    public String getLabel() { return null; }
    public void setLabel(String p0) {}
    public void setValue(String p0) {}
}

package com.obvofen.model.customer;


// SKELETON: to be written
public class BillingAddress {
    public String getCity() { return null; }
    public String getCountry_name() { return null; }
    public String getEmail() { return null; }
    public String getName() { return null; }
    public String getPhone() { return null; }
    public String getState_name() { return null; }
    public String getStreet() { return null; }
    public String getZip() { return null; }
}

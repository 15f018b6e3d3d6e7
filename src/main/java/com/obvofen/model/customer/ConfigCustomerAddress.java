package com.obvofen.model.customer;

import java.util.ArrayList;

// SKELETON: to be written
public class ConfigCustomerAddress {
    public ConfigCustomerAddress() {}
    public String getCity() { return null; }
    public String getCompany() { return null; }
    public String getCountry() { return null; }
    public String getDob_show() { return null; }
    public String getFax() { return null; }
    public String getGender_show() { return null; }
    public ArrayList<GenderConfig> getGenderConfig() { return null; }
    public String getPrefix_show() { return null; }
    public String getState() { return null; }
    public String getStreet() { return null; }
    public String getSuffix_show() { return null; }
    public String getTaxvat_show() { return null; }
    public String getTelephone() { return null; }
    public String getZipcode() { return null; }
    public void setDob_show(String p0) {}
    public void setGender_show(String p0) {}
    public void setGenderConfig(ArrayList<GenderConfig> p0) {}
    public void setPrefix_show(String p0) {}
    public void setSuffix_show(String p0) {}
    public void setTaxvat_show(String p0) {}
}

package com.obvofen.model.customer;


// SKELETON: to be written
public class MyAddress {
    public MyAddress() {}
    public int getAddressId() { return 0; }
    public String getCity() { return null; }
    public String getCompany() { return null; }
    public String getCountryCode() { return null; }
    public String getCountryName() { return null; }
    public String getDay() { return null; }
    public String getEmail() { return null; }
    public String getFax() { return null; }
    public String getGender() { return null; }
    public String getMonth() { return null; }
    public String getName() { return null; }
    public String getPhone() { return null; }
    public String getPrefix() { return null; }
    public String getStateCode() { return null; }
    public int getStateId() { return 0; }
    public String getStateName() { return null; }
    public String getStreet() { return null; }
    public String getSuffix() { return null; }
    public String getTaxvat() { return null; }
    public String getTaxvatCheckout() { return null; }
    public String getYear() { return null; }
    public String getZipCode() { return null; }
    public void setAddressId(int p0) {}
    public void setCity(String p0) {}
    public void setCompany(String p0) {}
    public void setCountryCode(String p0) {}
    public void setCountryName(String p0) {}
    public void setDay(String p0) {}
    public void setEmail(String p0) {}
    public void setFax(String p0) {}
    public void setGender(String p0) {}
    public void setMonth(String p0) {}
    public void setName(String p0) {}
    public void setPhone(String p0) {}
    public void setPrefix(String p0) {}
    public void setStateCode(String p0) {}
    public void setStateId(int p0) {}
    public void setStateName(String p0) {}
    public void setStreet(String p0) {}
    public void setSuffix(String p0) {}
    public void setTaxvat(String p0) {}
    public void setTaxvatCheckout(String p0) {}
    public void setYear(String p0) {}
    public void setZipCode(String p0) {}
}

package com.obvofen.controller.customer;

import com.obvofen.model.customer.MyAddress;

// SKELETON: to be written
public class MyAddressController {
    public static void clickAddAddress() {}
    public static void clickChangeAddress(MyAddress p0) {}
}

package com.obvofen.fragment.checkout;

import com.obvofen.model.customer.MyAddress;
import java.util.ArrayList;

// SKELETON: to be written
public class FragmentAddressBookCheckout extends com.obvofen.fragment.FragmentAbstract {
    public FragmentAddressBookCheckout() {}
    public void setCheckAddress(int p0) {}
    public void setDataView(ArrayList<MyAddress> p0) {}
}

package com.obvofen.helper;

import android.view.View;
import com.obvofen.fragment.customer.FragmentAddressBook;
import com.obvofen.model.customer.MyAddress;
import java.util.ArrayList;

// SKELETON: to be written
public class HelperMyAddress {
    public HelperMyAddress() {}
    public static MyAddress getBillingAddressInCheckout() { return null; }
    public ArrayList<MyAddress> getMyAddress() { return null; }
    public static MyAddress getShippingAddressInCheckout() { return null; }
    public void requestMyAddress(View p0, FragmentAddressBook p1) {}
    public void setMyAddress(ArrayList<MyAddress> p0) {}
}

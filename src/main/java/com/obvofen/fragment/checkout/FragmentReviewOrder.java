package com.obvofen.fragment.checkout;

import com.obvofen.model.checkout.PaymentMethod;
import com.obvofen.model.checkout.TotalPrice;

// SKELETON: to be written
public class FragmentReviewOrder extends com.obvofen.fragment.FragmentAbstract {
    public boolean accpet;
    public static PaymentMethod paymentMethod;
    public TotalPrice totalPrice;
    public String getCustomerEmail() { return null; }
    public String getCustomerPassword() { return null; }
    public void onPlaceOrderSuccess(String p0) {}
    public void showMessageSuccessPlace(String p0) {}
}

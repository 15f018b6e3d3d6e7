package com.obvofen.controller.customer;

import android.widget.Button;
import com.obvofen.fragment.customer.FragmentForgotPassword;

// SKELETON: to be written
public class ForgotPassController {
    public static void clickSend(FragmentForgotPassword p0, Button p1, String p2) {}
}

package com.obvofen.controller.customer;

import android.widget.Button;
import com.obvofen.fragment.customer.FragmentRegister;

// SKELETON: to be written
public class RegisterController {
    public static void clickSignIn(FragmentRegister p0, Button p1) {}
}

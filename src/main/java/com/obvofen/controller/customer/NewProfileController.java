package com.obvofen.controller.customer;

import android.widget.Button;
import com.obvofen.fragment.customer.FragmentProfile;

// SKELETON: to be written
public class NewProfileController {
    public static void clickSave(FragmentProfile p0, Button p1) {}
}

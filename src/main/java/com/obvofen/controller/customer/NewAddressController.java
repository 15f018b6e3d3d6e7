package com.obvofen.controller.customer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.obvofen.fragment.customer.FragmentNewAddress;
import java.util.ArrayList;

// SKELETON: to be written
public class NewAddressController {
    public static void chooseCountry(TextView p0, ArrayList<String> p1, FragmentNewAddress p2) {}
    public static void chooseState(TextView p0, ArrayList<String> p1, FragmentNewAddress p2) {}
    public static void clickSaveAddress(View p0, FragmentNewAddress p1, Button p2) {}
}

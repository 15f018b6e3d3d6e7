package com.obvofen.helper;

import android.view.View;
import com.obvofen.fragment.customer.FragmentNewAddress;
import com.obvofen.model.customer.CountryAllowed;
import java.util.ArrayList;

// SKELETON: to be written
public class HelperCountry {
    public HelperCountry() {}
    public ArrayList<CountryAllowed> getCountryAlloweds() { return null; }
    public void requestGetCountry(View p0, FragmentNewAddress p1) {}
    public void setCountryAlloweds(ArrayList<CountryAllowed> p0) {}
}

package com.obvofen.event;

import android.support.v4.app.Fragment;
import com.obvofen.fragment.customer.FragmentNewAddress;

// SKELETON: to be written
public class EventFragment {
    public EventFragment() {}
    public Fragment getFragment() { return null; }
    public void setFragment(Fragment p0) {}
    public void setFragmentNewAddress(FragmentNewAddress p0) {}
    public void setKeyWord(String p0) {}
}

package com.obvofen.fragment;

import android.support.v4.app.FragmentManager;
import com.obvofen.model.banner.Banner;
import java.util.ArrayList;

// SKELETON: to be written
public class FragmentHome extends com.obvofen.fragment.FragmentAbstract {
    public static FragmentHome newInstance(FragmentManager p0, String p1) { return null; }
    public void setBannerView(ArrayList<Banner> p0) {}
}

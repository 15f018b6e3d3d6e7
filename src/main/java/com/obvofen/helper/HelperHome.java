package com.obvofen.helper;

import com.obvofen.model.banner.Banner;
import java.util.ArrayList;

// SKELETON: to be written
public class HelperHome {
    public void setBanners(ArrayList<Banner> p0) {}
}

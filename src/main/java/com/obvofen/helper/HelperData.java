package com.obvofen.helper;

import android.support.v4.app.Fragment;

// SKELETON: to be written
public class HelperData {
    public static void popBackStack() {}
    public static void popFragmentDialog() {}
    public static void removeDialog() {}
    public static void replaceFragment(Fragment p0) {}
    public static void showPopup(Fragment p0) {}
}

package com.obvofen.helper;

import android.content.Context;
import com.obvofen.model.cms.Cms;
import com.obvofen.model.stores.Stores;
import java.util.ArrayList;

// SKELETON: to be written
public class Utils {
    public static ArrayList<Cms> cmslist = new ArrayList<>();
    public static ArrayList<Stores> storeslist = new ArrayList<>();
    public static String getEmailData() { return null; }
    public static String getLabelGender(String p0) { return null; }
    public static String getPassData() { return null; }
    public static String getStoreId() { return null; }
    public static String getValueGender(String p0) { return null; }
    public static boolean isClickCart() { return false; }
    public static boolean isSignInComplete() { return false; }
    public static void loadData(Context p0) {}
    public static void saveData(String p0, String p1) {}
    public static void saveStateSignIn(boolean p0) {}
    public static void setClickCart(boolean p0) {}
}

package com.obvofen.config;

import android.content.Context;

// SKELETON: to be written
public class Rconfig {
    public static int drawable(String p0) { return 0; }
    public static int getId(Context p0, String p1, String p2) { return 0; }
    public static int getId(String p0, String p1) { return 0; }
    public static int id(String p0) { return 0; }
    public static int idSupportV7search_close_btn() { return 0; }
    public static int idSupportV7search_mag_icon() { return 0; }
    public static int layout(String p0) { return 0; }
}

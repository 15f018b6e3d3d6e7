package com.obvofen.image.loader;

import android.widget.ImageView;

// SKELETON: to be written
public class DrawableManager {
    public static void fetchDrawableOnThread(String p0, ImageView p1) {}
    public static void fetchItemDrawableOnThread(String p0, ImageView p1) {}
}

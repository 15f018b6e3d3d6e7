package com.obvofen.config;


// SKELETON: to be written
public class Constants {
    public static final String DATA = "data";
    public static final String SKU = "sku";
}

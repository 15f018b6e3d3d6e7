package com.obvofen.model.catalog.product;

import java.util.ArrayList;

// SKELETON: to be written
public class CacheOption {
    public ArrayList<Option> getAllOption() { return null; }
    public int getNumber() { return 0; }
    public String getOptionType() { return null; }
    public String getOptionValue() { return null; }
}

package com.obvofen.model.catalog.product;

import java.util.ArrayList;

// SKELETON: to be written
public class Option {
    public ArrayList<Integer> getDependenceOptionIds() { return null; }
    public int getOptionCart() { return 0; }
    public String getOptionId() { return null; }
    public String getOptionType() { return null; }
    public String getOptionTypeId() { return null; }
}

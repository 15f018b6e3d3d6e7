package com.obvofen.event;

import java.util.ArrayList;

// SKELETON: to be written
public class UtilsEvent {
    public static ArrayList<Object> itemsList = new ArrayList<>();
}

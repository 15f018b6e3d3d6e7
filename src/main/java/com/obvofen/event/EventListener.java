package com.obvofen.event;

import java.util.ArrayList;

// SKELETON: to be written
public class EventListener {
    public static ArrayList<String> listEvent = new ArrayList<>();
    public static void setEvent(String p0) {}
}

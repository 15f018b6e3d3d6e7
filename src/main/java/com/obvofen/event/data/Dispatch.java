package com.obvofen.event.data;

import android.content.Context;

// SKELETON: to be written
public class Dispatch {
    public Dispatch() {}
    public void dispatchEvent(String p0, Object... p1) {}
    public void setContext(Context p0) {}
}

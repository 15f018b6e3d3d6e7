package com.obvofen.event;

import android.content.Context;

// SKELETON: to be written
public class ReadXML {
    public ReadXML(Context p0) {}
    public void read() {}
}

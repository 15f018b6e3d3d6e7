package com.obvofen.event.view;

import android.content.Context;

// SKELETON: to be written
public class DispatchView {
    public DispatchView() {}
    public void dispatchEvent(String p0, Object... p1) {}
    public void setContext(Context p0) {}
}

package com.obvofen.controller.checkout;

import android.widget.Button;

// SKELETON: to be written
public class IndexController {
    public IndexController() {}
    public void indexAction() {}
    public void setButton(Button p0) {}
}

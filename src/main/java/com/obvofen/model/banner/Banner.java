package com.obvofen.model.banner;


// SKELETON: to be written
public class Banner {
    public Banner() {}
    public void setImage(String p0) {}
    public void setUrl(String p0) {}
}

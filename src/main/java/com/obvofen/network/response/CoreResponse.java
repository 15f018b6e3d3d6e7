package com.obvofen.network.response;


// SKELETON: to be written
public class CoreResponse {
    protected CoreResponse() {}
    protected boolean parse(String p0) { return false; }
}

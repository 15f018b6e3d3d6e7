package com.obvofen.fragment.customer;


// SKELETON: to be written
public class FragmentSignIn extends com.obvofen.fragment.FragmentAbstract {
    public static FragmentSignIn newInstance(String p0, String p1) { return null; }
}

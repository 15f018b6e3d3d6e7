package com.obvofen.fragment;


// SKELETON: to be written
public class FragmentSearch extends com.obvofen.fragment.FragmentAbstract {
    public FragmentSearch(String p0) {}
}

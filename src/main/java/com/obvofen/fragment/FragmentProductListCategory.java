package com.obvofen.fragment;


// SKELETON: to be written
public class FragmentProductListCategory extends com.obvofen.fragment.FragmentAbstract {

}

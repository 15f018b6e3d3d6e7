package com.obvofen.fragment;


// SKELETON: to be written
public class FragmentProductDetail extends com.obvofen.fragment.FragmentAbstract {

}

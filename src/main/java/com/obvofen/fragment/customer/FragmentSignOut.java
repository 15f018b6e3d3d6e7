package com.obvofen.fragment.customer;


// SKELETON: to be written
public class FragmentSignOut extends com.obvofen.fragment.FragmentAbstract {

}

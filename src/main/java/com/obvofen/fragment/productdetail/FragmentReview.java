package com.obvofen.fragment.productdetail;


// SKELETON: to be written
public class FragmentReview extends com.obvofen.fragment.FragmentAbstract {

}

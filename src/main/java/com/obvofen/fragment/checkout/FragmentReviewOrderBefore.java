package com.obvofen.fragment.checkout;


// SKELETON: to be written
public class FragmentReviewOrderBefore extends com.obvofen.fragment.FragmentAbstract {
    public FragmentReviewOrderBefore() {}
}

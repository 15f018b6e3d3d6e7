package com.obvofen.model.checkout;


// SKELETON: to be written
public class Condition {

}

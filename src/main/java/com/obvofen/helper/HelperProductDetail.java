package com.obvofen.helper;


// SKELETON: to be written
public class HelperProductDetail {

}

package com.obvofen.fragment.customer;

import com.obvofen.model.customer.OrderHistory;
import java.util.ArrayList;

// SKELETON: to be written
public class FragmentOrderHis extends com.obvofen.fragment.FragmentAbstract {
    public void setOrderHisView(ArrayList<OrderHistory> p0) {}
}

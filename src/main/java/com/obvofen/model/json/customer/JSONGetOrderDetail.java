package com.obvofen.model.json.customer;

import android.view.View;
import com.obvofen.fragment.customer.FragmentOrderHisDetail;

// SKELETON: to be written
public class JSONGetOrderDetail extends com.obvofen.model.json.JSONParser {
    public JSONGetOrderDetail(View p0, FragmentOrderHisDetail p1) { super(p0, null); }
}

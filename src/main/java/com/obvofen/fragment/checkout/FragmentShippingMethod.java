/*
 * Lists the shipping methods it is given and saves the one the user taps. setShippingMethodList
 * must run before the view is built, because onCreateView reads the list back from the arguments
 * and takes the review fragment from its parent. A tap on a new row does three things: it marks
 * that row's checkbox, clears the checkboxes on the other visible rows, and sends the save request
 * with this fragment and the review. It then records the chosen code, title and fee in
 * ShippingMethod's static setters.
 */
package com.obvofen.fragment.checkout;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.RequestData;
import com.obvofen.model.checkout.ShippingMethod;
import com.obvofen.model.checkout.ShippingMethodAdapter;

import java.util.ArrayList;

public class FragmentShippingMethod extends FragmentAbstract {
    LinearLayout child;
    ArrayList<ShippingMethod> shippingList;
    View rootView;
    /**
     * -1 means nothing is chosen yet; afterwards it holds the adapter position of the last tapped
     * row.
     */
    int pos = -1;
    FragmentReviewOrder frevieworder;
    FragmentShippingMethod fshipping;

    public void setFragmentReviewOrder(FragmentReviewOrder frevieworder) {
        this.frevieworder = frevieworder;
    }

    /**
     * Must be called before onCreateView, which builds the adapter from this list; it also sets
     * fshipping, which is passed with the save request. The list goes in the arguments too, for
     * a fragment the system re-creates.
     */
    public void setShippingMethodList(ArrayList<ShippingMethod> shippingList) {
        this.shippingList = shippingList;
        fshipping = this;
        Bundle args = new Bundle();
        args.putSerializable("shippingList", shippingList);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-created by the system, this fragment has only its arguments and its parent review.
        shippingList = (ArrayList<ShippingMethod>) getArguments().getSerializable("shippingList");
        fshipping = this;
        // This replaces any value passed to setFragmentReviewOrder, so the fragment must be nested
        // inside a FragmentReviewOrder or the cast fails.
        frevieworder = (FragmentReviewOrder) getParentFragment();

        rootView = inflater.inflate(Rconfig.layout("fragment_shipping_method"), container, false);
        child = (LinearLayout) rootView.findViewById(Rconfig.id("ll_shipping_method"));
        TextView label = (TextView) rootView.findViewById(Rconfig.id("label_shipping"));
        label.setText(Config.getText("Select a shipping method"));
        final ListView listview = (ListView) rootView.findViewById(Rconfig.id("list_shipping"));
        final ShippingMethodAdapter shippingAdapter = new ShippingMethodAdapter(rootView.getContext(), shippingList, listview);
        listview.setAdapter(shippingAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the row that is already chosen does nothing, so it sends no duplicate
                // save request.
                if (pos != position) {
                    pos = position;

                    CheckBox check = (CheckBox) view.findViewById(Rconfig.id("shipping_checkbox"));
                    // The chosen row is marked by giving its checkbox the accept drawable as
                    // background, not by its checked state.
                    check.setBackgroundResource(Rconfig.drawable("ic_action_accept"));

                    // delete color old position
                    for (int i = 0; i < listview.getChildCount(); i++) {

                        if (i + listview.getFirstVisiblePosition() != position) {

                            RelativeLayout rl = (RelativeLayout) listview.getChildAt(i);
                            CheckBox oldCheck = (CheckBox) rl.findViewById(Rconfig.id("shipping_checkbox"));
                            // Other rows are cleared by making the checkbox background
                            // transparent.
                            oldCheck.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }

                    String s_method_code = shippingList.get(position).getS_method_code();
                    String s_method_id = shippingList.get(position).getS_method_id();

                    // The save request gets both this fragment and the review fragment, so the
                    // request code can reach either one once it completes.
                    RequestData.requestSaveShippingMethod(rootView,
                            s_method_id, s_method_code, fshipping, frevieworder);

                    // The static setters record the last tap as soon as the request has been
                    // started, without waiting for it to finish.
                    ShippingMethod.setCode(s_method_code);
                    ShippingMethod.setTitle(shippingList.get(position).getS_method_title());
                    ShippingMethod.setPlaceShippingPrice(shippingList.get(position).getS_method_fee());
                }
            }
        });

        return rootView;
    }
}

package com.obvofen.fragment.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.RequestData;

/**
 * Signs the customer out as soon as it is shown; JSONSignOut then returns home.
 */
public class FragmentSignOut extends FragmentAbstract {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView rootView = new TextView(getActivity());
		rootView.setText(Config.getText("Sign Out"));
		RequestData.requestSignOut(rootView, this, true);
		return rootView;
	}
}

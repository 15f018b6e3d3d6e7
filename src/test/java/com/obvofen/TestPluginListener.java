package com.obvofen;

import android.content.Context;

import com.obvofen.event.EventFragment;
import com.obvofen.fragment.FragmentCategory;

import java.util.ArrayList;
import java.util.List;

/** A plugin's listener, declared in the tests' event.xml: it swaps the search screen for the categories. */
public class TestPluginListener {
	static final List<Object[]> calls = new ArrayList<>();

	public void onSearch(Context context, EventFragment event) {
		calls.add(new Object[] {context, event.getKeyWord()});
		event.setFragment(new FragmentCategory());
	}
}

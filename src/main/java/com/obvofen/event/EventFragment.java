package com.obvofen.event;

import android.support.v4.app.Fragment;

import com.obvofen.fragment.customer.FragmentNewAddress;

/**
 * What an event hands its listeners: the fragment about to be shown (a listener may swap it),
 * the search keyword, or the new-address screen.
 */
public class EventFragment {
	private Fragment fragment;
	private String keyWord;
	private FragmentNewAddress fragmentNewAddress;

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public FragmentNewAddress getFragmentNewAddress() {
		return fragmentNewAddress;
	}

	public void setFragmentNewAddress(FragmentNewAddress fragmentNewAddress) {
		this.fragmentNewAddress = fragmentNewAddress;
	}
}

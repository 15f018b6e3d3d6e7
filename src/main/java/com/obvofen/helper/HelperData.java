package com.obvofen.helper;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvofen.MainActivity;
import com.obvofen.config.Rconfig;

/**
 * Navigation between screens: the main container with its back stack, and on tablets a popup
 * dialog that holds one screen.
 */
public class HelperData {

	private static PopupFragment popup;

	public static void replaceFragment(Fragment fragment) {
		FragmentTransaction ft = MainActivity.fragmentManager.beginTransaction();
		ft.setCustomAnimations(Rconfig.getId("in_from_right", "anim"),
				Rconfig.getId("out_to_left", "anim"),
				Rconfig.getId("in_from_left", "anim"),
				Rconfig.getId("out_to_right", "anim"));
		ft.replace(Rconfig.id("container"), fragment);
		ft.addToBackStack(fragment.getClass().getName());
		ft.commit();
	}

	public static void popBackStack() {
		MainActivity.fragmentManager.popBackStack();
	}

	/** Shows the fragment in the popup, in place of the one it held. */
	public static void showPopup(Fragment fragment) {
		removeDialog();
		popup = new PopupFragment();
		popup.fragment = fragment;
		popup.show(MainActivity.fragmentManager, "popup");
	}

	/** Closes the popup's screen. */
	public static void popFragmentDialog() {
		removeDialog();
	}

	public static void removeDialog() {
		if (popup != null) {
			popup.dismissAllowingStateLoss();
			popup = null;
		}
	}

	/** The popup dialog: its content is a container for one screen. */
	public static class PopupFragment extends DialogFragment {
		Fragment fragment;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			FrameLayout frame = new FrameLayout(inflater.getContext());
			frame.setId(Rconfig.id("container"));
			return frame;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			if (fragment != null && savedInstanceState == null) {
				getChildFragmentManager().beginTransaction()
						.replace(Rconfig.id("container"), fragment).commit();
			}
		}
	}
}

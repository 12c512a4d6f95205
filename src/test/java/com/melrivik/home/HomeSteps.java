package com.melrivik.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melrivik.activities.MainActivity;

/** Steps of the home tab's tests: the home tab and the list on one of its pages. */
final class HomeSteps {

	private HomeSteps() {
	}

	/**
	 * This fails the test when the fragment manager holds no HomeFragment.
	 */
	static HomeFragment home(MainActivity main) {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof HomeFragment) {
				return (HomeFragment) fragment;
			}
		}
		throw new AssertionError("no home tab");
	}

	/** The first shown list under the view, or null. */
	static ListView list(View root) {
		// The search is depth-first in child order. Any view that isn't VISIBLE ends its branch,
		// even a ListView, so a hidden list is never returned.
		if (root.getVisibility() != View.VISIBLE || root instanceof ListView) {
			return root.getVisibility() == View.VISIBLE ? (ListView) root : null;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView found = list(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

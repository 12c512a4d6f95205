package com.melrivik.adapter;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Pager adapter backed by a fixed fragment list; position must be within the list's bounds.
 */
public class FragmentListPagerAdapter extends android.support.v4.app.t {

	List fragments;

	public FragmentListPagerAdapter(android.support.v4.app.n fm, List fragments) {
		super(fm);
		this.fragments = fragments;

	}

	@Override
	public Fragment a(int position) {
		// Entries must be Fragment instances.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int b() {
		// Page count tracks the list size; changing the list needs a data-set notification to take
		// effect.
		return fragments.size();
	}

}

/*
 * Pager adapter over a list passed in by the caller. The page count is the list size, and each
 * page is the element at that index cast to Fragment. The list is kept by reference, so the
 * caller's later changes are what the pager reads.
 */
package com.melrivik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	List fragments;

	public FragmentListPagerAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;

	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}

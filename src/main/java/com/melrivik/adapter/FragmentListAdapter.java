/*
 * Serves pages to a support-library FragmentPagerAdapter straight from a supplied list, one page
 * per element in list order.
 */
package com.melrivik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    private List items;

    public FragmentListAdapter( FragmentManager fm, List items ) {
        super( fm );
        this.items = items;
    }

    @Override
    public Fragment getItem( int position ) {

        // The element is cast here, so every list item must be a Fragment or this throws
        // ClassCastException.
        return (Fragment)items.get( position );
    }

    @Override
    public int getCount() {

        return items.size();
    }

}

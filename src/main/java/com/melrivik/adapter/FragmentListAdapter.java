package com.melrivik.adapter;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Pager adapter that serves a fixed list of fragments; the list order is the page order.
 */
public class FragmentListAdapter extends android.support.v4.app.t {

    private List items;

    public FragmentListAdapter( android.support.v4.app.n fm, List items ) {
        super( fm );
        this.items = items;
    }

    @Override
    public Fragment a( int position ) {

        // Items must be Fragment instances; the position must lie within the list.
        return (Fragment)items.get( position );
    }

    @Override
    public int b() {

        return items.size();
    }

}

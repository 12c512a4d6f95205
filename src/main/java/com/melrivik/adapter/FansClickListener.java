/*
 * Opens the zone of the user whose userId is on the FansBean given at construction, using the
 * owning FansListAdapter's context.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.FansBean;
import com.melrivik.utils.AppNavigator;

class FansClickListener implements View.OnClickListener {

    final FansListAdapter adapter;
    private final FansBean fan;

    FansClickListener( final FansListAdapter listAdapter, final FansBean bean ){
        this.adapter = listAdapter;
        this.fan = bean;
    }

    @Override
    public void onClick( View v ) {
        AppNavigator.openMyZone( adapter.context, fan.userId );
    }

}

/*
 * Opens the zone of the reply's userId when the avatar is tapped, using the bean captured at bind
 * time.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.ReplyBean;
import com.melrivik.utils.AppNavigator;

class ReplyToMeIconClickListener implements View.OnClickListener {

    final ReplyToMeAdapter adapter;
    private final ReplyBean bean;

    ReplyToMeIconClickListener( ReplyToMeAdapter replyToMeAdapter, ReplyBean bean ){
        this.adapter = replyToMeAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick( View v ) {
        AppNavigator.openMyZone( adapter.context, bean.userId );
    }

}

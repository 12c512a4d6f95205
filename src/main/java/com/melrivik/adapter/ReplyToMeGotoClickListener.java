/*
 * Uses the ReplyBean captured at bind time. msgType 1 opens the zone of msgOwnUserId; any other
 * type opens the default post detail for postId, titled with gameName.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.ReplyBean;
import com.melrivik.utils.AppNavigator;

class ReplyToMeGotoClickListener implements View.OnClickListener {

    final ReplyToMeAdapter adapter;
    private final ReplyBean bean;

    ReplyToMeGotoClickListener( final ReplyToMeAdapter replyMeAdapter, final ReplyBean item ){
        this.adapter = replyMeAdapter;
        this.bean = item;
    }

    @Override
    public void onClick( View v ) {

        if ( bean.msgType == 1 ) {
            AppNavigator.openMyZone( adapter.context, bean.msgOwnUserId );
        } else {
            AppNavigator.openPostDetailDefault( adapter.context, bean.gameName, bean.postId );
        }
    }

}

/*
 * Navigates from the MessageBean captured at bind time. msgType 1 opens the zone of msgOwnUserId;
 * any other type opens the post detail for postId, titled with gameName.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.MessageBean;
import com.melrivik.utils.AppNavigator;

class ReplyByMeClickListener implements View.OnClickListener {

    final ReplyByMeAdapter adapter;
    private final MessageBean bean;

    ReplyByMeClickListener( final ReplyByMeAdapter replyByMeAdapter, final MessageBean item ){
        this.adapter = replyByMeAdapter;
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

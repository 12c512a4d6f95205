/*
 * Forwards a reply tap to the ReplyListener with the author's name, the reply id and the board
 * owner's id; when no listener was set, the tap does nothing.
 */
package com.melrivik.widget.myzone;

import android.view.View;

import com.melrivik.bean.ReplyDetailBean;

class ReplyClickListener implements View.OnClickListener {
    final MyZoneMsgBoardItemLayout layout;
    private final ReplyListener replyListener;
    private final ReplyDetailBean item;

	ReplyClickListener(MyZoneMsgBoardItemLayout layout, ReplyListener l, ReplyDetailBean r) {
        this.layout = layout;
        this.replyListener = l;
        this.item = r;
	}

	@Override
	public void onClick(View v) {
        if (replyListener != null) {
            replyListener.onReply(this.item.authorName, this.item.id,
                    this.item.msgOwnUserId);
		}
	}
}

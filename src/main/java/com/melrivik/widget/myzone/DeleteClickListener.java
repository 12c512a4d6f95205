/*
 * Handles a tap on a message-board item's delete control by passing the localized delete-progress
 * text and the bound reply's id to the owning item layout's deleteItem, which starts the request.
 */
package com.melrivik.widget.myzone;

import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.ReplyDetailBean;

class DeleteClickListener implements View.OnClickListener {
    final MyZoneMsgBoardItemLayout layout;
    private final ReplyDetailBean item;

	DeleteClickListener(MyZoneMsgBoardItemLayout layout, ReplyDetailBean item) {
        this.layout = layout;
        this.item = item;
	}

	@Override
	public void onClick(View v) {
        final String replyId = this.item.id;
        layout.deleteItem(layout.getResources().getString(
                R.string.text_msg_boards_delete), replyId);
	}
}

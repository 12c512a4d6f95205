/*
 * Opens the user zone of a reply's author when the avatar is tapped; the item layout attaches it
 * only when that author is not the board owner.
 */
package com.melrivik.widget.myzone;

import android.view.View;

import com.melrivik.bean.ReplyDetailBean;
import com.melrivik.utils.AppNavigator;

class IconClickListener implements View.OnClickListener {
    final MyZoneMsgBoardItemLayout layout;
    private final ReplyDetailBean item;

	IconClickListener(MyZoneMsgBoardItemLayout layout, ReplyDetailBean item) {
        this.layout = layout;
        this.item = item;
	}

	@Override
	public void onClick(View v) {
        AppNavigator.openMyZone(layout.getContext(), this.item.userId);
	}
}

/*
 * Delivers a message board load result to the owning layout. It updates the layout only while the
 * layout's activity is set and not finishing. In both outcomes it then clears layout.requestTask.
 */
package com.melrivik.widget.myzone;

import com.melrivik.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for message board data load request.
 */
class MsgBoardLoadCallback implements ApiCallback {

	final MyZoneMsgBoardLayout layout;

	MsgBoardLoadCallback(MyZoneMsgBoardLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onError(int code, String msg) {
		if (layout.activity != null && !layout.activity.isFinishing()) {
			ArrayList list = new ArrayList<>();
			layout.setMsgBoards(list, false);
		}
		layout.requestTask = null;
	}

	@Override
	public void onSuccess(Object result) {
		if (layout.activity != null && !layout.activity.isFinishing()) {
			List resultList = layout.requestTask.getItems();
			// Items are read from requestTask before it is cleared below. The flag is true only
			// for more than 10 items: 11 gives true, 10 gives false.
			layout.setMsgBoards(resultList, resultList.size() > 10);
		}
		layout.requestTask = null;
	}
}

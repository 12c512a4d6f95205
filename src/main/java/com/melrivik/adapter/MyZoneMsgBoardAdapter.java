/*
 * Lists message-board replies by inflating the item layout and handing each ReplyDetailBean, with
 * the shared reply listener, to the item view, which binds itself.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.ReplyDetailBean;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.myzone.MyZoneMsgBoardItemLayout;
import com.melrivik.widget.myzone.ReplyListener;

import java.util.List;

public class MyZoneMsgBoardAdapter extends BaseListAdapter {

	private ReplyListener itemListener;

	public MyZoneMsgBoardAdapter(Context context, List items,
			ReplyListener listener) {
		super(context, items);
		this.itemListener = listener;
	}

	@Override
	public View createView(Context context, int position, View convertView) {
		// A new view is inflated on every call; convertView is not reused here.
		return ViewUtils.inflateView(getContext(), R.layout.activity_my_zone_message_board_item);
	}

	@Override
	public void bindView(Context context, int position, View view) {
		ReplyDetailBean bean = (ReplyDetailBean) items.get(position);
		// The layout's root must be a MyZoneMsgBoardItemLayout, or this cast fails.
		MyZoneMsgBoardItemLayout item = (MyZoneMsgBoardItemLayout)view;
		item.bindItem(bean, this.itemListener);
	}

}

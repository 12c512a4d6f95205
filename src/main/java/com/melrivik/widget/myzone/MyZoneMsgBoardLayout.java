/*
 * Shows the message-board section of a user zone as a stacked list of reply items. setMsgBoards
 * rebuilds the list from loaded data, setContent inserts one new reply at the top, and removeItem
 * drops a reply by id, reloading the board through SingleListLoader when none remain. Each item is
 * tagged with its ReplyDetailBean and bound with the reply listener set by
 * setMyZoneMsgBoardItemLayoutAction, which should be set before items are bound.
 */
package com.melrivik.widget.myzone;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.bean.ReplyDetailBean;
import com.melrivik.data.remote.model.SingleListLoader;
import com.melrivik.utils.ViewUtils;

import java.util.List;

/**
 * The layout of the message board part of user zone.
 * 
 */
public class MyZoneMsgBoardLayout extends LinearLayout implements ContextCleanable {

	private ViewGroup itemContainer;// container for msg boards
	private View emptyNotice;// empty notice
	private View moreButton;// more button

	private ReplyListener itemAction;// Reply listener

	/**
	 * Kept so the running load is reachable; results go to MsgBoardLoadCallback, which receives
	 * this layout.
	 */
	SingleListLoader requestTask;

	private void bindViews(View v) {
		itemContainer = (ViewGroup) v
				.findViewById(R.id.activity_my_zone_layout_message_board_layout);
		emptyNotice = v
				.findViewById(R.id.activity_my_zone_layout_message_board_notice);
		moreButton = v
				.findViewById(R.id.activity_my_zone_layout_message_board_more);
		moreButton.setOnClickListener(new MsgBoardClickListener(this));
	}

	Activity activity;
	String userId;

	/**
	 * load message board data
	 */
	private void getMsgBoards() {
		// Uses the userId from setUserAndActivity, so that must be called before a reload can
		// fetch the right board.
		requestTask = new SingleListLoader(getContext(), userId, 0, 11,
				new MsgBoardLoadCallback(this));
		requestTask.execute();
	}

	/**
	 * bind item
	 */
	public void bindItem(MyZoneMsgBoardItemLayout item, ReplyDetailBean reply) {
		// The tag is what removeItem matches on when a reply is deleted.
		item.setTag(reply);
		item.bindItem(reply, itemAction);
	}

	/**
	 * remove item
	 */
	public void removeItem(String id) {
		int childCount = itemContainer.getChildCount();
		// Stops at the first child whose tag is a reply with a matching id; children without such
		// a tag are skipped.
		for (int index = 0; index < childCount; ++index) {
			View item = itemContainer.getChildAt(index);
			Object tag = item.getTag();
			if (tag != null && (tag instanceof ReplyDetailBean)) {
				ReplyDetailBean reply = (ReplyDetailBean) tag;
				if (reply.id.equals(id)) {
					itemContainer.removeView(item);
					break;
				}
			}
		}

		// An emptied board is reloaded rather than left blank, so the next result decides between
		// the empty notice and fresh replies.
		if (itemContainer.getChildCount() == 0) {
			getMsgBoards();
		}
	}

	public void setUserAndActivity(String userId, Activity activity) {
		this.userId = userId;
		this.activity = activity;
	}

	private static final int MAX_VISIBLE_COUNT = 10;

	/**
	 * set content of msg boards list
	 */
	public void setMsgBoards(List content, boolean hasMoreData) {
		setVisibility(View.VISIBLE);
		// An empty list keeps the old children but hides the container behind the empty notice.
		if (content.isEmpty()) {
			emptyNotice.setVisibility(View.VISIBLE);
			itemContainer.setVisibility(View.GONE);
		} else {
			itemContainer.removeAllViews();
			emptyNotice.setVisibility(View.GONE);
			itemContainer.setVisibility(View.VISIBLE);

			int count = content.size();
			// At most MAX_VISIBLE_COUNT replies are shown; for 14 replies only the first 10 are
			// inflated, and hasMoreData alone decides the more button.
			int forNum = count > MAX_VISIBLE_COUNT ? MAX_VISIBLE_COUNT : count;

			for (int index = 0; index < forNum; ++index) {
				ReplyDetailBean item = (ReplyDetailBean) content.get(index);
				MyZoneMsgBoardItemLayout layout = (MyZoneMsgBoardItemLayout) ViewUtils
						.inflateView(getContext(),
								R.layout.activity_my_zone_message_board_item);
				itemContainer.addView(layout);
				bindItem(layout, item);
			}
		}
		moreButton.setVisibility(hasMoreData ? View.VISIBLE : View.GONE);
	}

	@Override
	public void cleanup() {
		if (itemContainer != null) {
			itemContainer.removeAllViews();
			itemContainer = null;
		}
		itemAction = null;
		requestTask = null;
		emptyNotice = null;
		moreButton = null;
		activity = null;
		userId = null;
	}

	public MyZoneMsgBoardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	public void setContent(ReplyDetailBean item) {
		setVisibility(View.VISIBLE);
		emptyNotice.setVisibility(View.GONE);
		itemContainer.setVisibility(View.VISIBLE);
		MyZoneMsgBoardItemLayout layout = (MyZoneMsgBoardItemLayout) ViewUtils
				.inflateView(getContext(),
						R.layout.activity_my_zone_message_board_item);
		// Index 0 puts the new reply above existing ones; no visible-count cap is applied here.
		itemContainer.addView(layout, 0);
		bindItem(layout, item);
	}
	
	/**
	 * Set the action listener for each reply item.
	 */
	public void setMyZoneMsgBoardItemLayoutAction(ReplyListener listener) {
		itemAction = listener;
	}

}

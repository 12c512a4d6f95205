/*
 * Builds notification text from the followed-author update list fetched by AlarmManageReceiver's
 * attentionTask, then clears that field on both success and error. A single item names its author
 * and title. Several items name up to two distinct authors, told apart by userId, joined with "、"
 * and followed by "等" when there are two.
 */
package com.melrivik.receivers;

import android.content.Context;

import com.melrivik.bean.FeedItemBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.push.PushNotificationHelper;

import java.util.ArrayList;
import java.util.List;

class AttentionUpdateCallback implements ApiCallback {
	final AlarmManageReceiver receiver;
	private final Context context;

	AttentionUpdateCallback(AlarmManageReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void onError(int code, String error) {
		receiver.attentionTask = null;
	}

	@Override
	public void onSuccess(Object object) {
		// An empty list shows nothing but still clears the field below.
		List<FeedItemBean> feedList = receiver.attentionTask.getChapters();
		if (!feedList.isEmpty()) {
			FeedItemBean feed;
			StringBuffer userNames = new StringBuffer();
			if (feedList.size() == 1) {
				feed = feedList.get(0);
				userNames.append(feed.authorName).append("最近更新“").append(feed.title).append("”，快去捧场哦~");
			} else {
				List<String> tempUserIds = new ArrayList<String>();
				final int size = feedList.size();
				for (int i = 0; i < size; i++) {
					feed = feedList.get(i);
					if (!tempUserIds.contains(feed.userId)) {
						if (tempUserIds.size() >= 1) {
							userNames.append("、");// 分割符
						}
						tempUserIds.add(feed.userId);
						userNames.append(feed.authorName);
					}
					// Stops after two distinct users; for example, items by A, A, B, C yield
					// "A、B等…", while items all by A give just "A" with no "等".
					if (tempUserIds.size() == 2) {
						break;
					}
				}
				if (tempUserIds.size() > 1) {
					userNames.append("等");
				}
				userNames.append("更新了视频，快去捧场哦~");
			}
			PushNotificationHelper.showMainTab2Notification(context, "您关注的大神更新视频啦", userNames.toString(), "您关注的大神更新视频啦");
		}
		receiver.attentionTask = null;
	}
}

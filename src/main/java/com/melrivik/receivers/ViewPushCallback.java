/*
 * Notifies about the first video post in the list from videoTask, using the "post_info" preference
 * file to skip a post id that was already notified. After notifying, or on an empty list, it
 * clears the task field and schedules the next video alarm through AlarmScheduler; on error it
 * only clears the field.
 */
package com.melrivik.receivers;

import android.content.Context;

import com.melrivik.R;
import com.melrivik.bean.GamePostBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AlarmScheduler;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.push.PushNotificationHelper;

import java.util.ArrayList;
import java.util.List;

class ViewPushCallback implements ApiCallback {
	final AlarmManageReceiver receiver;
	private final Context context;

	ViewPushCallback(AlarmManageReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void onError(int code, String error) {
		receiver.videoTask = null;
	}

	@Override
	public void onSuccess(Object object) {
		List<GamePostBean> videoList = new ArrayList<GamePostBean>();
		videoList.addAll(receiver.videoTask.getVideos());
		if (videoList.size() >= 1) {
			GamePostBean post = videoList.get(0);
			PreferenceHelper preferences = new PreferenceHelper(context, "post_info");
			// Only the first post is checked. An already-notified id ends the method here, before
			// the clearing and rescheduling below.
			if (preferences.contains(post.postId)) {
				return;
			}
			// The id is committed immediately, so a later run finds it.
			preferences.commitString(post.postId, post.postId);
			String title = context.getString(R.string.text_push_new_view, post.gameName);
			String content = post.postTitle;
			PushNotificationHelper.showPostReplyNotification(context, title, content, post.postId, post.postTitle);
		}
		// next
		receiver.videoTask = null;
		AlarmScheduler.scheduleVideoEssence(context);
	}
}

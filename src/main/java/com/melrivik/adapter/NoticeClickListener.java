/*
 * Runs a top notice's action on tap, chosen by its action type: url opens the content link, gift
 * opens the gift page, post opens an activity or a post; other types do nothing.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.ClipboardHelper;

class NoticeClickListener implements View.OnClickListener {

	final TopNoticeView owner;

	NoticeClickListener(TopNoticeView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.notice.actionType.equals("url")) {
			ClipboardHelper.openUrl(owner.context,
					owner.notice.content);
		} else if (owner.notice.actionType.equals("gift")) {
			AppNavigator.openGiftInfo(owner.context,
					owner.notice.content,
					owner.context.getString(R.string.text_gift_obtain));

		} else if (owner.notice.actionType.equals("post")) {
			// activityId must parse as an integer; above zero opens the activity screen, otherwise
			// content serves as the post id.
			int activityId = Integer.parseInt(owner.notice.activityId);
			if (activityId > 0) {
				AppNavigator.openActivityDetail(owner.context,
						owner.notice.activityId, owner.notice.activityTitle);
			} else {
				AppNavigator.openPostDetailDefault(owner.context,
						owner.notice.title, owner.notice.content);
			}
		}
	}

}

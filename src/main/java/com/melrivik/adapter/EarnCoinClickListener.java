/*
 * Handles clicks on a task row's status label. Only the first task, and only while its reward
 * count is zero, shows a long toast from a string resource; every other click does nothing.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.TaskReward;
import com.melrivik.utils.ToastUtils;

class EarnCoinClickListener implements View.OnClickListener {
	final EarnCoinAdapter owner;
	private final int position;
	private final TaskReward task;

	EarnCoinClickListener(EarnCoinAdapter owner, int position, TaskReward task) {
		this.owner = owner;
		this.position = position;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		if (position == 0 && task.rewardCount == 0) {
			ToastUtils.showLongToast(owner.context,
					owner.context.getResources().getString(R.string.toast_notice_where_to_sign));
		}

	}

}

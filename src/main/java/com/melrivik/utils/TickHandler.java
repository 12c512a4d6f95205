/*
 * Performs TaskTimer's once-per-second step: message 1 first reposts itself with a one-second
 * delay, then counts down each task.
 */
package com.melrivik.utils;

import android.os.Handler;
import android.os.Message;

import com.melrivik.bean.ActivityBean;

class TickHandler extends Handler {

	TickHandler(TaskTimer owner) {
		this.owner = owner;
	}

	final TaskTimer owner;

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1:{
				owner.handler.sendEmptyMessageDelayed(1, 1000L);

				for (int i = 0; i < owner.tasks.size(); i += 1) {
					ActivityBean activityBean = (ActivityBean) owner.tasks.get(i);

					// Only state 0 tasks count down. A task that reaches zero, or already had no
					// time left, is set to state 1 and reported expired once, then skipped on
					// later ticks. For example, timeLeft 2 is reported as 1, then expires on the
					// next tick.
					if (activityBean.activityState == 0) {

						long timeLeft = activityBean.timeLeft;
						if (timeLeft > 0) {
							timeLeft -= 1L;
							if (timeLeft == 0L) {

								((ActivityBean) owner.tasks.get(i)).activityState = 1;
								owner.notifyExpired(activityBean.activityId);

							} else {
								if (((ActivityBean) owner.tasks.get(i)).activityState == 0) {

									((ActivityBean) owner.tasks.get(i)).timeLeft = timeLeft;
									owner.notifyTick(activityBean.activityId,
											timeLeft);

								}
							}
						} else {
							((ActivityBean) owner.tasks.get(i)).activityState = 1;
							owner.notifyExpired(activityBean.activityId);
						}
					}
				}
			}
			break;
		}

	}
}

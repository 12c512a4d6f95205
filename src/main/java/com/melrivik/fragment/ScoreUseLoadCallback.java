/*
 * Handles the first page of score-use records while the activity is alive. On success it writes
 * the session user's score into the header, appends the items, clears loader and shows content; on
 * failure it shows the error view.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.bean.UserInfoBean2;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.SessionManager;

class ScoreUseLoadCallback implements ApiCallback {
	final ScoreUseDetailsFragment owner;

	ScoreUseLoadCallback(final ScoreUseDetailsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError(int code, String msg) {
		if(owner.hostActivity == null||owner.hostActivity.isFinishing()){
            return;
        }
		owner.showError();
	}

	@Override
	public void onSuccess(Object result) {
		if(owner.hostActivity == null||owner.hostActivity.isFinishing()){
            return;
        }
		UserInfoBean2 user = SessionManager.getInstance(owner.hostActivity).getUser();
		// Without a logged-in user, the header shows a score of 0.
		int score = 0;
		if(user!=null){
			score=user.score;
		}
		owner.headerTitle.setText("当前积分:" + score);
		owner.items.addAll(owner.loader.getItems());
		owner.adapter.notifyDataSetChanged();
		owner.loader = null;
		owner.showContent();
		if(owner.items.isEmpty()){
			// The margin is the header height minus the column height, so the column row stays
			// visible above the no-data message.
			owner.showNoDataWithMargin(owner.headerView.getHeight() - owner.columnView.getHeight(),
					0, owner.hostActivity.getString(R.string.nodata));
		}
	}
}

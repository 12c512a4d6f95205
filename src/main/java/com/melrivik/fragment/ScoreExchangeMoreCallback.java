/*
 * Handles a further page of score-exchange records: while the activity is alive it hides the
 * footer and appends any returned items.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class ScoreExchangeMoreCallback implements ApiCallback {
	final ScoreExchangeDetailsFragment owner;

	ScoreExchangeMoreCallback(final ScoreExchangeDetailsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError(int code, String msg) {
		if(owner.hostActivity == null||owner.hostActivity.isFinishing()){
            return;
        }
		owner.footerView.setContentVisible(false);
		owner.loader=null;
	}

	@Override
	public void onSuccess(Object result) {
		if(owner.hostActivity == null||owner.hostActivity.isFinishing()){
            return;
        }
		owner.footerView.setContentVisible(false);
		List results = owner.loader.getItems();
		if(!results.isEmpty()){
			// Only a full page of 10 clears the loader; fewer items, or none, leave it set, so
			// onScroll never loads again.
			if (results.size() == 10)
                owner.loader = null;
            owner.items.addAll(results);
            owner.adapter.notifyDataSetChanged();
		}
	}
}

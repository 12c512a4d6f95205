package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Handles a next page of score exchange items.
 */
class ScoreExchangeMoreCallback implements ApiCallback {
	final ScoreExchangeDetailsFragment owner;

	ScoreExchangeMoreCallback(final ScoreExchangeDetailsFragment paramScoreExchangeDetailsFragment) {
		owner = paramScoreExchangeDetailsFragment;
	}

	@Override
	public void onError(int paramInt, String paramString) {
		if(owner.hostActivity == null||owner.hostActivity.isFinishing()){
            return;
        }
		owner.footerView.setContentVisible(false);
		// On error loader is cleared so a later scroll can retry.
		owner.loader=null;
	}

	@Override
	public void onSuccess(Object paramT) {
		if(owner.hostActivity == null||owner.hostActivity.isFinishing()){
            return;
        }
		owner.footerView.setContentVisible(false);
		List localList = owner.loader.getItems();
		if(!localList.isEmpty()){
			// Only a full page of 10 clears the loader; a short or empty page leaves it set, so
			// onScroll stops requesting more.
			if (localList.size() == 10)
                owner.loader = null;
            owner.items.addAll(localList);
            owner.adapter.notifyDataSetChanged();
		}
	}
}

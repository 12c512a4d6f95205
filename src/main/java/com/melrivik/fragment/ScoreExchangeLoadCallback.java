/*
 * Handles the first page of score-exchange records while the activity is alive. On success it
 * appends the items, clears the loader so scrolling can page further, and shows content; on
 * failure it shows the error view.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.LoadingLayoutMoreView;

class ScoreExchangeLoadCallback implements ApiCallback {
	final ScoreExchangeDetailsFragment owner;

	ScoreExchangeLoadCallback(final ScoreExchangeDetailsFragment fragment) {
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
		owner.items.addAll(owner.loader.getItems());
		owner.adapter.notifyDataSetChanged();
		owner.loader = null;
		owner.showContent();
		if(owner.items.isEmpty()){
			// For an empty result, the no-data message is offset by the header's height and a
			// header view with a point-store button is added.
			owner.showNoDataWithMargin(owner.headerView.getHeight(), 0, owner.hostActivity.getString(R.string.nodata_exchange_details));
			LoadingLayoutMoreView pointStoreView = (LoadingLayoutMoreView)ViewUtils.inflateView(owner.hostActivity, R.layout.layout_loading_more_layout);
			pointStoreView.setTitleText(owner.getString(R.string.text_goto_point_store));
            pointStoreView.setOnButtonClickListener(new PointStoreClickListener(this));
            owner.addHeader(pointStoreView);
		}
	}
}

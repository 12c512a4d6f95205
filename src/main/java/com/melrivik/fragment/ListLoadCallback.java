/*
 * Handles the first-page request of GameListFragment. On success it appends the loaded items,
 * refreshes the adapter and shows either the list or a no-data message. On error it shows the
 * error view. Both outcomes clear firstPageLoader, even when the activity is gone.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

class ListLoadCallback implements ApiCallback {

    final GameListFragment owner;

    ListLoadCallback(GameListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
            owner.showError();
        }
        owner.firstPageLoader = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
            List gameBeans = owner.firstPageLoader.getItems();
            if (!gameBeans.isEmpty()) {
                owner.items.addAll(gameBeans);
                owner.adapter.notifyDataSetChanged();

                // A full page means more items may follow
                if (gameBeans.size() == 10) {
                    owner.listView.setOnScrollListener(owner);
                }
                owner.showContent();
            } else {
                owner.showErrorMessage(owner.hostActivity.getString(R.string.nodata));
            }
        }
        owner.firstPageLoader = null;
    }
}

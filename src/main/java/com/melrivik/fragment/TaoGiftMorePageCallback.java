/*
 * Handles each additional page of gifts for a TaoGiftFragment. It hides the footer's loading view,
 * appends any items and removes the scroll listener once a page comes back short. It clears
 * morePageTask on every path, which re-enables the fragment's next scroll-triggered request.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class TaoGiftMorePageCallback implements ApiCallback {

    final TaoGiftFragment fragment;

    TaoGiftMorePageCallback(final TaoGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, String errorMeg) {
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            fragment.footerView.setContentVisible(false);
        }

        fragment.morePageTask = null;
    }

    @Override
    public void onSuccess(Object dataClass) {
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            // The page is read from the task that is still stored on the fragment; it is cleared
            // only at the end of this method.
            List items = fragment.morePageTask.getItems();

            fragment.footerView.setContentVisible(false);

            if (!items.isEmpty()) {
                fragment.gifts.addAll(items);
                fragment.adapter.notifyDataSetChanged();
            }

            if (items.size() != 10) {
                // All content has been loaded
                fragment.listView.setOnScrollListener(null);
            }
        }
        // Until this is null, onScroll will not start another request.
        fragment.morePageTask = null;
    }

}

/*
 * Callback for the gift center's next page. On success it hides the footer's loading content,
 * appends any returned gifts and refreshes the adapter, and ends paging when the page is not full.
 * On error it also hides the footer, and moreLoader is cleared on every outcome.
 */
package com.melrivik.activities.find;

import com.melrivik.net.ApiCallback;

import java.util.List;

//礼品中心 加载更多数据
class GiftCenterNextPageCallback implements ApiCallback {
    final GiftCenterActivity activity;

    GiftCenterNextPageCallback(GiftCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if ((this.activity != null) && (!this.activity.isFinishing())) {
            this.activity.footerView.setContentVisible(false);
            this.activity.moreLoader = null;
        }
        this.activity.moreLoader = null;
    }

    @Override
    public void onSuccess(Object data) {
        if ((this.activity != null) && (!this.activity.isFinishing())) {
            List gifts = this.activity.moreLoader.getItems();
            this.activity.footerView.setContentVisible(false);

            if (!gifts.isEmpty()) {
                this.activity.giftList.addAll(gifts);
                this.activity.adapter.notifyDataSetChanged();
            }
            // For example, 10 gifts keep the scroll listener attached, while 4 or 0 detach it so
            // no further page is requested.
            if (gifts.size() != 10)
                this.activity.listView.setOnScrollListener(null);
        }
        this.activity.moreLoader = null;
    }
}

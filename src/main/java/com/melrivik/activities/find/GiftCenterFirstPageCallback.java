/*
 * Callback for the gift center's first page. On success it hands the second list to the top layout
 * and saves it through AppPrefs, then appends the first list to giftList. It enables scroll paging
 * on a full page, or adds the empty view as a list footer when no gifts came back. On error it
 * shows the empty state, and initialLoader is cleared on both paths.
 */
package com.melrivik.activities.find;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppPrefs;

import java.util.List;

//礼品中心首页数据加载
class GiftCenterFirstPageCallback implements ApiCallback {
    final GiftCenterActivity activity;

    GiftCenterFirstPageCallback(GiftCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if ((this.activity != null) && (!this.activity.isFinishing()))
            this.activity.showEmpty();
        this.activity.initialLoader = null;
    }

    @Override
    public void onSuccess(Object data) {
        if ((this.activity != null) && (!this.activity.isFinishing())) {
            this.activity.topLayout.setSimpleInstalledGameGiftBean(this.activity.initialLoader.getListTwo());
            AppPrefs.saveGiftInfo(this.activity, this.activity.initialLoader.getListTwo());
            List gifts = this.activity.initialLoader.getListOne();
            if (!gifts.isEmpty()) {
                this.activity.giftList.addAll(gifts);
                this.activity.adapter.notifyDataSetChanged();
                // The check uses giftList's total size, so it means one full page only when the
                // list started empty; 10 gifts attach the scroll listener, 9 do not.
                if (this.activity.giftList.size() == 10)
                    this.activity.listView.setOnScrollListener(this.activity);
            } else {
                this.activity.listView.addFooterView(this.activity.emptyView);
            }
            this.activity.showContent();
        }
        this.activity.initialLoader = null;
    }
}

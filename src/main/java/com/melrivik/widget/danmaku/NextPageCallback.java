/*
 * Appends a later page of comments to the controller's items. Errors are ignored and leave
 * moreLoader set.
 */
package com.melrivik.widget.danmaku;

import com.melrivik.net.ApiCallback;

import java.util.List;

class NextPageCallback implements ApiCallback {
    final DanmakuController controller;

    NextPageCallback(DanmakuController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    @Override
    public void onSuccess(Object data) {
        List list = this.controller.moreLoader.getList();
        this.controller.items.addAll(list);
        // A full page of 20 clears moreLoader so a later tick may fetch again; a shorter page
        // leaves it set, which stops further paging.
        if (list.size() == 20) {
            this.controller.moreLoader = null;
        }
    }
}

/*
 * Receives the first page of comments: it appends the loaded list to the controller's items and
 * starts display if the controller is still enabled. Errors are ignored.
 */
package com.melrivik.widget.danmaku;

import com.melrivik.net.ApiCallback;

import java.util.List;

class FirstPageCallback implements ApiCallback {
    final DanmakuController controller;

    FirstPageCallback(DanmakuController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    @Override
    public void onSuccess(Object data) {
        List list = this.controller.firstLoader.getList();
        this.controller.items.addAll(list);
        if (this.controller.enabled) {
            this.controller.resume();
        }
    }
}

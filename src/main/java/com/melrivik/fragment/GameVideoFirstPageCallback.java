/*
 * Handles the first-page response for GameVideoFragment. On success, while the activity is still
 * alive, it appends the loader's second section to the list, passes the third section to the
 * header as notices and shows the content. Both outcomes clear firstPageLoader.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

class GameVideoFirstPageCallback implements ApiCallback {
  final GameVideoFragment owner;

    GameVideoFirstPageCallback(GameVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        // UI updates are skipped when the activity is gone or finishing.
        if(this.owner.hostActivity != null && !this.owner.hostActivity.isFinishing()) {
            this.owner.showError();
        }

        this.owner.firstPageLoader = null;
    }

    @Override
    public void onSuccess(Object result) {
        if(this.owner.hostActivity != null && !this.owner.hostActivity.isFinishing()) {
            this.owner.items.addAll(this.owner.firstPageLoader.getSectionTwo());
            this.owner.adapter.notifyDataSetChanged();
            this.owner.headerLayout.setNoticeArrays(this.owner.firstPageLoader.getSectionThree());
            this.owner.showContent();
            // Paging starts only after a full page of 10. For example, 7 items leave the scroll
            // listener off, so no further pages are requested.
            if(this.owner.items.size() == 10) {
                this.owner.listView.setOnScrollListener(this.owner);
            }
        }

        this.owner.firstPageLoader = null;
    }
}

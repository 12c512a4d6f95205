/*
 * Runs on handler3 after a scan. With at least one video it builds a new LocalVideoAdapter2 over
 * the shared list and the thumbnail thread, then shows the list. With none it shows the
 * no-local-video message.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.adapter.LocalVideoAdapter2;

class ShowListTask implements Runnable {

    final LocalVideoFragment owner;

    ShowListTask(LocalVideoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.videos != null && owner.videos.size() > 0) {
            owner.adapter = new LocalVideoAdapter2(owner.hostActivity, owner.videos, owner,
                    owner.thumbnailThread);
            // listView is null after release; the new adapter is still stored on the fragment.
            if (owner.listView != null) {
                owner.listView.setAdapter(owner.adapter);
            }
            owner.showContent();
        } else {
            owner.showErrorMessage(owner.hostActivity.getString(R.string.nodata_localvideo));
        }
    }
}

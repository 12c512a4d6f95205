/*
 * Per-tag list of a game area, shown when a single tag is chosen. It pages through
 * PagedStringListLoader in steps of 10 starting from the current item count. FirstPageCallback2
 * handles the first page and MorePageCallback2 handles the pages after it.
 */
package com.melrivik.home;

import android.content.Context;

import com.melrivik.data.remote.model.PagedStringListLoader;

public class HomeGameAreaTagFragment extends HomeGameAreaItemFragment {
    PagedStringListLoader firstLoader;
    PagedStringListLoader moreLoader;

    @Override
    protected void releaseChildFragments() {
        firstLoader = null;
        moreLoader = null;
        super.releaseChildFragments();
    }

    @Override
    protected void clearRequest() {
        if (firstLoader != null)
            firstLoader.setCancelled(true);
        if (moreLoader != null)
            moreLoader.setCancelled(true);
    }

    @Override
    protected boolean hasMore() {
        // A next page is requested only while none is pending; MorePageCallback2 resets moreLoader
        // on either outcome.
        return moreLoader == null;
    }

    @Override
    protected void loadMore() {
        moreLoader = new PagedStringListLoader(
                hostActivity, gameId, keyword, items.size(), 10, new MorePageCallback2(
                        this));
        moreLoader.execute();
    }

    @Override
    public void loadData(Context context) {
        // The offset is items.size(), which is 0 right after setKeyword has cleared the list.
        firstLoader = new PagedStringListLoader(hostActivity, gameId,
                keyword, items.size(), 10, new FirstPageCallback2(this));
        firstLoader.execute();
    }

}

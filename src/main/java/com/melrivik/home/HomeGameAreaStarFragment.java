/*
 * Star list of a game area, the child shown when the all-items tag is selected. It can start with
 * items handed over by showGameArea and then fetches pages of 10 through ItemsAppendLoader.
 * FirstPageCallback and MorePageCallback append those pages to the items list.
 */
package com.melrivik.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.melrivik.data.remote.model.ItemsAppendLoader;
import com.melrivik.widget.home.ActiveStateSource;

import java.util.ArrayList;
import java.util.List;

public class HomeGameAreaStarFragment extends HomeGameAreaItemFragment implements
        AbsListView.OnScrollListener, ActiveStateSource {

    ItemsAppendLoader moreLoader;
    ItemsAppendLoader firstLoader;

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
        // A pending next-page request blocks another one; MorePageCallback resets moreLoader to
        // null on either outcome.
        return moreLoader == null;
    }

    @Override
    protected void loadMore() {
        // An empty keyword sends the flag value 1, and any other keyword sends 0. The offset is
        // the current item count, so with 20 items the request asks for 10 starting at 20.
        boolean onlyPublished = TextUtils.isEmpty(keyword);
        moreLoader = new ItemsAppendLoader(hostActivity, gameId, keyword,
                items.size(), 10, onlyPublished ? 1 : 0,
                new MorePageCallback(this));
        moreLoader.execute();
    }

    @Override
    public void loadData(Context context) {
        boolean onlyPublished = TextUtils.isEmpty(keyword);
        firstLoader = new ItemsAppendLoader(hostActivity, gameId, keyword,
                items.size(), 10, onlyPublished ? 1 : 0,
                new FirstPageCallback(this));
        firstLoader.execute();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Exactly 10 preloaded items, a full first page, turn on scroll paging. checkEmpty then
        // shows the list or the empty message.
        if (items.size() == 10) {
            itemList.setOnScrollListener(this);
        }
        checkEmpty();
    }

    @Override
    public void addItems(List list) {
        // items is null after releaseChildFragments, so it is recreated before appending.
        if (items == null) {
            items = new ArrayList();
        }
        items.addAll(list);
    }
}

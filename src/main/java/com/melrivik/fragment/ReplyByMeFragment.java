/*
 * Shows a reply list in a pull-to-refresh view, loaded 10 at a time through ChapterListLoader.
 * Pulling down reloads from offset 0, and ReplyByMeLoadCallback then replaces the list. Scrolling
 * to the bottom appends the next page at offset items.size(). loadTask is the shared gate: every
 * request sets it, and the callback clears it only after an error or a full page. onScroll pages
 * only while loadTask is null and at least 10 rows are held.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.ReplyByMeAdapter;
import com.melrivik.data.remote.model.ChapterListLoader;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ReplyByMeFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener {
    List items;
    ReplyByMeAdapter adapter;
    FooterView footerView;
    ChapterListLoader loadTask;
    PullToRefreshListView listView;

    private void loadReplies(int maxId, final boolean flag) {
        // The page size is 10, and the callback clears loadTask only on a full page, which stops
        // scroll loading after a short page.
        // A page still on its way, such as a scroll load when the list is pulled, is dropped.
        if (loadTask != null)
            loadTask.setCancelled(true);
        // maxId is given items.size() for the next page (for example 20 after two pages) or 0 when
        // pulled; flag tells the callback to clear the list first.
        loadTask = new ChapterListLoader(hostActivity, maxId, 10, new ReplyByMeLoadCallback(this, flag));
        loadTask.execute();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reply_by_me;
    }

    @Override
    protected void reloadData() {
        showLoading();
        // On the first show items is still the empty list from initViews, so the offset is 0.
        loadReplies(items.size(), false);
    }

    @Override
    public void releaseChildFragments() {
        // The footer lives in the inner ListView, so it is removed there rather than from the
        // pull-to-refresh wrapper.
        if (footerView != null) {
            ((ListView) listView.getRefreshableView()).removeFooterView(footerView);
            footerView = null;
        }

        if (listView != null) {
            listView.setAdapter(null);
            listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) null);
            listView.removeAllViews();
            listView = null;
        }

        if (adapter != null)
            adapter = null;

        if (items != null) {
            items.clear();
            items = null;
        }

        loadTask = null;
        super.releaseChildFragments();
    }

    @Override
    public void loadData(Context context) {
        // Serves both the first load and scroll paging; the offset always follows items.size().
        loadReplies(items.size(), false);
    }

    @Override
    public void initViews(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_reply_by_me_listview);
        this.attachLoadingLayout(rootView, R.id.fragment_reply_by_me_content);
        // The footer is added to the inner ListView before setAdapter, which older ListView
        // versions require.
        footerView = (FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);
        ((ListView) listView.getRefreshableView()).addFooterView(footerView);
        listView.setOnRefreshListener(this);
        items = new ArrayList();
        adapter = new ReplyByMeAdapter(hostActivity, items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // The footer stays hidden until onScroll starts a page; the callback hides it again.
        footerView.setContentVisible(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Offset 0 with reset set: the callback clears the list before adding the fresh page and
        // ends the pull animation.
        loadReplies(0, true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // Fewer than 10 rows means the first page was short and nothing more exists; for
            // example 7 rows never page. A null loadTask means the last page was full and nothing
            // is on its way.
            if (items.size() >= 10 && loadTask == null) {
                footerView.setContentVisible(true);
                loadData(hostActivity);
            }
        }
    }

}

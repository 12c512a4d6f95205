/*
 * Shows the activity list in pages of 10 through ActivityAdapter, which is also given a TaskTimer.
 * onContextReady requests the first page with ActivitiesCenterFirstPageCallback. onScroll requests
 * each next page from offset itemList.size() with ActivitiesCenterNextPageCallback and uses
 * moreLoader to mark a request in flight. removeContentViews stops the timer and drops the views
 * and loaders.
 */
package com.melrivik.activities.find;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.ActivityAdapter;
import com.melrivik.data.remote.model.PagedListRequest;
import com.melrivik.utils.TaskTimer;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesCenterActivity extends TitleLoadingActivity implements AbsListView.OnScrollListener {

    ListView listView;
    FooterView footerView;
    PagedListRequest initialLoader;
    PagedListRequest moreLoader;
    ActivityAdapter adapter;
    /**
     * Created in initViews and handed to the adapter; removeContentViews calls stop on it before
     * clearing the reference.
     */
    TaskTimer holder;
    /**
     * Shared with the adapter; its size is the offset for the next page.
     */
    List itemList = new ArrayList();

    private void loadMore() {
        this.moreLoader =
                new PagedListRequest(context, itemList.size(), 10, new ActivitiesCenterNextPageCallback(this));
        this.moreLoader.execute();
    }

    @Override public int initStatusBar() {
        return R.id.activity_activities_center_content;
    }

    @Override protected void onContextReady(Context context) {
        super.onContextReady(context);
        showContent();
        initialLoader =
                new PagedListRequest(context, itemList.size(), 10, new ActivitiesCenterFirstPageCallback(this));
        initialLoader.execute();
    }

    @Override protected void initSwipeLayout() {
    }

    @Override protected void initViews() {
        holder = new TaskTimer();
        setTitle(R.string.text_activities_center);
        listView = (ListView) findViewById(R.id.activity_activities_center_listview);
        footerView = (FooterView) ViewUtils.inflateView(context, R.layout.layout_footerview);
        listView.addFooterView(footerView);
        adapter = new ActivityAdapter(context, holder, itemList);
        listView.setAdapter(adapter);
        // The footer stays hidden until onScroll starts a next-page request.
        footerView.setContentVisible(false);
    }

    @Override public void onRetry() {
        super.onRetry();
        showContent();
        onContextReady(context);
    }

    @Override public void closeActivity() {
        super.closeActivity();
        finish();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_activities_center;
    }

    @Override protected void removeContentViews() {
        super.removeContentViews();
        if (holder != null) {
            // stop is called while the reference is still held; once the field is null, nothing
            // here could reach the timer.
            holder.stop();
            holder = null;
        }
        listView = null;
        footerView = null;
        initialLoader = null;
        moreLoader = null;
        this.adapter = null;
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The moreLoader == null check stops a second page request while one is running.
        if (firstVisibleItem + visibleItemCount == totalItemCount && moreLoader == null) {
            footerView.setContentVisible(true);
            loadMore();
        }
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}

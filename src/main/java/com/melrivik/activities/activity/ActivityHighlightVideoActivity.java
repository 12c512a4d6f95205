/*
 * Lists the highlight videos of one activity in pages of 10, with a white spacer header and a
 * loading footer. onContextReady fetches the first page through HighlightVideoInitCallback. If
 * that page is full, the callback registers this activity as the scroll listener, and reaching the
 * bottom then fetches the next page through HighlightVideoMoreCallback. Both callbacks append to
 * videoList, which the adapter shares, and clear their loader field when done; onScroll only
 * starts a new request once moreLoader is null.
 */
package com.melrivik.activities.activity;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.VideoMoreAdapter;
import com.melrivik.data.remote.model.ItemsWithErrorLoader;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class ActivityHighlightVideoActivity extends TitleLoadingActivity implements AbsListView.OnScrollListener {

    ItemsWithErrorLoader loader;
    ItemsWithErrorLoader moreLoader;
    private String activityId;
    ListView listView;
    FooterView footerView;
    VideoMoreAdapter adapter;
    /**
     * Shared with VideoMoreAdapter; its size is the offset for the next page request.
     */
    List videoList = new ArrayList();

    private void loadMore() {
        // With 20 videos shown, the next request starts at offset 20 and asks for 10 more.
        this.moreLoader = new ItemsWithErrorLoader(context, activityId, this.videoList.size(), 10, new HighlightVideoMoreCallback(this));
        this.moreLoader.execute();
    }

    @Override
    public int initStatusBar() {
        return R.id.activity_activity_highlight_video_content;
    }

    @Override
    protected void onContextReady(Context context) {
        super.onContextReady(context);
        // On the first load videoList is empty, so this request uses offset 0.
        this.loader = new ItemsWithErrorLoader(this.context, activityId, this.videoList.size(), 10,
                new HighlightVideoInitCallback(this));
        this.loader.execute();
    }

    @Override
    protected void initSwipeLayout() {
    }

    @Override
    protected void initViews() {
        setTitle(R.string.text_wonderful_videos);
        activityId = getIntent().getStringExtra("activity_id");
        listView = (ListView) findViewById(R.id.activity_activity_highlight_video_listview);
        footerView = (FooterView) ViewUtils.inflateView(context, R.layout.layout_footerview);
        listView.addFooterView(footerView);
        View headerView = new View(context);
        headerView.setBackgroundResource(R.color.white);
        // The spacer above the first row is 7.5 dp, converted to pixels for the screen density.
        headerView.setMinimumHeight(DensityUtils.dpToPx(context, 7.5f));
        listView.addHeaderView(headerView);
        // The footer stays hidden until a next-page request starts in onScroll.
        footerView.setContentVisible(false);
        adapter = new VideoMoreAdapter(context, videoList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showContent();
        onContextReady(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_highlight_video;
    }

    @Override
    protected void removeContentViews() {
        loader = null;
        moreLoader = null;
        if (listView != null) {
            // The scroll listener is removed before the list reference is dropped, so onScroll can
            // no longer reach the nulled footer.
            listView.setOnScrollListener(null);
            listView = null;
        }
        footerView = null;
        adapter = null;
        super.removeContentViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer, so the sum equals it only when the footer
        // is on screen. The moreLoader == null check allows one page request at a time.
        if (firstVisibleItem + visibleItemCount == totalItemCount && moreLoader == null) {
            footerView.setContentVisible(true);
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}

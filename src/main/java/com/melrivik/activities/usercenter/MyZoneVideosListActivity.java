/*
 * Shows a paged list of one user's zone videos, loaded 10 at a time through CategoryListLoader.
 * The user id and name come from the intent, and the title is the name plus a fixed suffix. Both
 * loads use videos.size() as the offset, so the first call starts at 0 and each load-more
 * continues after the rows already held. Scrolling to the end starts a load-more whenever none is
 * pending, and the footer serves as its loading row.
 */
package com.melrivik.activities.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.MyZoneVideoAdapter;
import com.melrivik.data.remote.model.CategoryListLoader;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class MyZoneVideosListActivity extends TitleLoadingActivity implements
        AbsListView.OnScrollListener {

    ListView listView;
    FooterView footerView;
    List videos;
    MyZoneVideoAdapter adapter;
    private String userId;
    CategoryListLoader initialLoadTask;
    CategoryListLoader loadMoreTask;

    private void loadMore() {
        loadMoreTask = new CategoryListLoader(context, userId, videos.size(), 10,
                new VideoListMoreCallback(this));
        loadMoreTask.execute();
    }

    @Override
    public int initStatusBar() {
        return R.id.activity_my_zone_video_list_layout_content;
    }

    @Override
    protected void onContextReady(Context context) {
        // The videos list is new and empty here, so the first request covers rows 0–9.
        initialLoadTask = new CategoryListLoader(this.context, userId, videos.size(), 10,
                new VideoListLoadCallback(this));
        initialLoadTask.execute();
    }

    @Override
    protected void initSwipeLayout() {
        String userName = getIntent().getStringExtra("user_name");
        // String.valueOf turns a missing name into the text "null" before the suffix is added.
        setTitle(String.valueOf(userName) + "的空间");
    }

    @Override
    protected void initViews() {
        userId = getIntent().getStringExtra("user_id");
        listView = (ListView) findViewById(R.id.activity_my_zone_video_list_layout_listview);
        View headerView = new View(context);
        // A blank 7.5dp header row gives space above the first video; the header and footer are
        // both added before setAdapter.
        int v = DensityUtils.dpToPx(context, 7.5f);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, v));
        listView.addHeaderView(headerView);
        footerView = (FooterView) ViewUtils.inflateView(context, R.layout.layout_footerview);
        footerView.setContentVisible(false);
        listView.addFooterView(footerView);
        videos = new ArrayList();
        adapter = new MyZoneVideoAdapter(context, videos);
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
        return R.layout.activity_my_zone_video_list_layout;
    }

    @Override
    protected void removeContentViews() {
        // Here the base teardown runs first, and the footer and list are released after it.
        super.removeContentViews();
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        if (videos != null) {
            videos.clear();
            videos = null;
        }
        adapter = null;
        initialLoadTask = null;
        loadMoreTask = null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Unlike the message board, no minimum count is needed. Only a non-null loadMoreTask stops
        // a repeat, and in this class it is cleared only on teardown.
        if ((firstVisibleItem + visibleItemCount == totalItemCount)
                && (loadMoreTask == null)) {
            footerView.setContentVisible(true);
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}

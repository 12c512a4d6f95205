/*
 * Shows a titled list of videos of one type, taken from the "type" intent extra, fetched through
 * FetchItemList with a page size of 10. initViews builds the list with a short white header spacer
 * and a footer view, and initData then creates the backing list and adapter and hides the footer.
 * onContextReady starts the first request at offset list.size(). onScroll calls loadMore for the
 * next page when the last row is in view and no load-more loader is held. Both loaders are given
 * callbacks built with this activity.
 */
package com.melrivik.activities.video;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.VideoGridAdapter;
import com.melrivik.data.remote.model.FetchItemList;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class VideoMoreFromHomeActivity extends TitleLoadingActivity implements AbsListView.OnScrollListener {

    ListView listView;
    VideoGridAdapter adapter;
    /**
     * Raw list shared with the adapter; its size is the offset of every request, so with 20 items
     * loaded the next page starts at 20.
     */
    List list;
    FooterView footerView;
    
    FetchItemList refreshLoader;
    /**
     * onScroll starts no further page while this is non-null.
     */
    FetchItemList loadMoreLoader;
    
    String type;
    
    @Override
    public void onRetry() {
        // The content view is restored before refetching, and the offset is still list.size(), so
        // rows already shown are not asked for again.
        showContent();
        onContextReady(context);
    }
    
    @Override
    public void onContextReady(Context context) {
        // On the first load the list is empty, so the offset is 0 and up to 10 items are
        // requested.
        refreshLoader = new FetchItemList(this.context, type, list.size(), 
                10, new MoreFromHomeCallback(this));
        refreshLoader.execute();
    }
    
    private void loadMore() {
        loadMoreLoader = new FetchItemList(context, type, list.size(), 
                10, new MoreFromHomeRefreshCallback(this));
        loadMoreLoader.execute();
    }
    
    @Override
    protected void initSwipeLayout() {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_more_layout;
    }

    @Override
    protected void initData() {
        list = new ArrayList();
        adapter = new VideoGridAdapter(context, list);
        
        listView.setAdapter(adapter);
        footerView.setContentVisible(false);
        
        // Every request built by onContextReady and loadMore passes this value.
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.activity_video_more_listview);
        
        View v = new View(context);
        v.setBackgroundResource(R.color.white);
        // 7.5dp is converted to pixels for the screen density, e.g. 15px at density 2.
        v.setMinimumHeight(DensityUtils.dpToPx(context, 7.5f));
        listView.addHeaderView(v);
        
        footerView = (FooterView) ViewUtils.inflateView(context, R.layout.layout_footerview);
        listView.addFooterView(footerView);
    }

    @Override
    protected void removeContentViews() {
        if (footerView != null) {
            // The footer is removed through listView, so this runs before listView is nulled
            // below.
            listView.removeFooterView(footerView);
            footerView = null;
        }
        
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView.setAdapter(null);
            listView = null;
        }
        
        if (list != null) {
            list.clear();
            list = null;
        }
        
        adapter = null;
        
        refreshLoader = null;
        loadMoreLoader = null;
        // The base teardown runs only after this screen's views, list and loaders are released.
        super.removeContentViews();
    }

    @Override
    public int initStatusBar() {
        return R.id.activity_video_more_content;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Load the next page once the end of the list is visible
        if (firstVisibleItem + visibleItemCount == totalItemCount && loadMoreLoader == null) {
            // totalItemCount counts the header and footer rows as well, so the sum matches it once
            // the footer itself scrolls into view; the footer then shows while the page loads.
            footerView.setContentVisible(true);
            loadMore();
        }
    }
}

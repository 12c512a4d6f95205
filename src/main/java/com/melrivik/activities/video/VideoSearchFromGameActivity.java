/*
 * Searches the videos of one game, whose id comes from the "gameId" extra, by a typed keyword,
 * loading 20 results per request through FetchListByQuery into a list shown by VideoDetailAdapter.
 * search trims the keyword and acts only when it differs from the current one: it cancels the
 * pending request, empties the list and starts again at offset 0. onContextReady is the one place
 * that starts a request, and while no keyword is set it shows the loading view instead. onScroll
 * reuses onContextReady for further pages, with the current item count as offset. searchLoader
 * marks a request in progress and is shared by all three.
 */
package com.melrivik.activities.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.VideoDetailAdapter;
import com.melrivik.data.remote.model.FetchListByQuery;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchFromGameActivity extends TitleLoadingActivity implements AbsListView.OnScrollListener {

    private ListView listView;
    private String gameId;
            /**
             * Starts empty, so onContextReady shows the loading view instead of querying until a keyword
             * is entered.
             */
            private String keyword = "";

    /**
     * Its size is the offset of the next request; clearing it in search restarts paging at 0.
     */
    List items;
    VideoDetailAdapter adapter;
    FooterView footerView;
    
    
    /**
     * While set, onScroll starts nothing; search cancels it before replacing it.
     */
    FetchListByQuery searchLoader;
    
    @Override
    protected void search(String keyword) {
        // The keyboard is hidden even when the keyword turns out to be unchanged.
        KeyboardUtils.hideKeyboard(this);
        
        // The comparison uses trimmed text, so searching "cat " right after "cat" does nothing.
        if (!this.keyword.equals(keyword.trim())) {
            this.keyword = keyword.trim();
            // A page still on its way for the old keyword is dropped.
            if (searchLoader != null)
                searchLoader.setCancelled(true);
            // Nulled so the new request from onContextReady takes its place and onScroll no longer
            // sees the old one.
            searchLoader = null;
            // Emptying the list makes the next request start at offset 0; notifying keeps the
            // adapter in step with the emptied list.
            items.clear();
            adapter.notifyDataSetChanged();
            
            showContent();
            onContextReady(context);
        }
    }
    
    @Override
    protected void onMenuClick(int id) {
        // The search button runs search with the current text of the search box.
        search(getSearchKeyword());
        
    }

    @Override
    public void onRetry() {
        showContent();
        onContextReady(context);
    }

    @Override
    public void onContextReady(Context context) {
        if (!TextUtils.isEmpty(keyword)) {
            // Offset is items.size() and page size 20; e.g. after one full page the next call asks
            // for items 20 onward.
            searchLoader = new FetchListByQuery(this.context, gameId, keyword, items.size(), 
                    20, new VideoSearchFromGameCallback(this));
            
            searchLoader.execute();
        } else {
            showLoading();
        }
    }

    @Override
    protected void initSwipeLayout() {
        // The hint includes the "gameName" extra.
        setSearchHint("输入搜索 " + getIntent().getStringExtra("gameName") + " 相关视频");
        setActionBarMenu(R.drawable.button_search_selector);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_search_layout;
    }

    @Override
    protected void initData() {
        gameId = getIntent().getStringExtra("gameId");
        items = new ArrayList();
        adapter = new VideoDetailAdapter(context, items, true);
        adapter.setEssenceShown(true);
        
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        
        footerView.setContentVisible(false);
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.activity_video_search_layout_listview);
        footerView = (FooterView) ViewUtils.inflateView(context, R.layout.layout_footerview);
        listView.addFooterView(footerView);
        
        View v = new View(context);
        // A 0x0 header takes no visible space.
        v.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        listView.addHeaderView(v);
    }

    @Override
    protected void removeContentViews() {
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView.setAdapter(null);
            listView = null;
        }
        
        if (items != null) {
            items.clear();
            items = null;
        }
        
        if (adapter != null) {
            // The adapter is released before the reference is dropped.
            adapter.release();
            adapter = null;
        }
        
        searchLoader = null;
        super.removeContentViews();
    }

    @Override
    public int initStatusBar() {
        return R.id.activity_video_search_layout_content;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Load the next page once the end of the list is visible
        if (firstVisibleItem + visibleItemCount == totalItemCount 
                && items.size() >= 10 && searchLoader == null) {
            // Further pages are asked for only after at least 10 results, so a search that
            // returned 7 never starts another request from scrolling.
            footerView.setContentVisible(true);
            onContextReady(context);
        }
    }
}

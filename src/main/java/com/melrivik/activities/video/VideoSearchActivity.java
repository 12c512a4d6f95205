/*
 * Searches posts by keyword and lists the results, paged 20 at a time. initData takes the first
 * keyword from the intent and sets up the list, adapter and scroll listener, relying on listView
 * and footerView from initViews. onContextReady shows the empty state for an empty keyword or
 * requests a page at offset items.size(), with results delivered to VideoSearchListener. A search
 * with a different trimmed keyword cancels the pending request, clears the results and starts
 * over, while scrolling to the end loads the next page when no request is held.
 */
package com.melrivik.activities.video;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.LoadStateActivity;
import com.melrivik.adapter.VideoDetailAdapter;
import com.melrivik.net.request.SearchPostsRequest;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchActivity extends LoadStateActivity implements AbsListView.OnScrollListener {
    private String keyword;
    /**
     * Results shown by the adapter; its size is the offset for the next page.
     */
    List items;
    /**
     * Non-null while a page request is held; onScroll starts no new request until it is null.
     */
    SearchPostsRequest searchTask;
    FooterView footerView;
    private ListView listView;
    VideoDetailAdapter adapter;

    @Override
    public void closeActivity() {
        onBackPressed();
    }

    /**
     * The footer is detached while listView is still set; the adapter is released after the list
     * lets go of it.
     */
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
            adapter.release();
            adapter = null;
        }
        searchTask = null;
        super.removeContentViews();
    }

    @Override
    public void onRetry() {
        showLoading();
        onContextReady(context);
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.activity_video_search_layout_listview);
        footerView = (FooterView) com.melrivik.utils.ViewUtils.inflateView(context,R.layout.layout_footerview);
        listView.addFooterView(footerView);
        // Zero-size header view
        View placeholder = new View(context);
        // The header takes no space, but totalItemCount in onScroll counts it along with the
        // footer.
        placeholder.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        listView.addHeaderView(placeholder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_search_layout;
    }

    @Override
    protected void initSwipeLayout() {
        setSearchHint(getString(R.string.text_video_input_search_hint));
        setActionBarMenu(R.string.text_search);
    }

    @Override
    protected void search(String inputKey) {
        KeyboardUtils.hideKeyboard(this);
        // keyword must be non-null here; searching again with the same trimmed text does nothing.
        if (!keyword.equals((inputKey.trim()))) {
            keyword = inputKey.trim();
            // A page still on its way for the old keyword is dropped.
            if (searchTask != null)
                searchTask.setCancelled(true);
            searchTask = null;
            // Old results are cleared before loading because onContextReady uses items.size() as the
            // paging offset.
            items.clear();
            adapter.notifyDataSetChanged();
            showLoading();
            onContextReady(context);
        }
    }

    @Override
    protected void initData() {
        keyword = getIntent().getStringExtra("keyword");
        setSearchText(keyword);

        items = new ArrayList();
        adapter = new VideoDetailAdapter(context, items, true);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        footerView.setContentVisible(false);
    }

    @Override
    protected void onMenuClick(int viewId) {
        search(getSearchKeyword());
    }

    @Override
    public void onContextReady(Context context) {
        // An empty keyword shows the empty state without a request; the intent keyword is not
        // trimmed, but later searches are.
        if (keyword.equals("")) {
            showEmpty();
        } else {
            // With 20 results held the next request asks for 20 more from offset 20.
            searchTask = new SearchPostsRequest(this.context, "", keyword, items.size(), 20, new VideoSearchListener(this));
            searchTask.execute();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // Paging needs at least 10 results, so a first page under 10 items is never extended.
            if (items.size() >= 10 && searchTask == null) {
                footerView.setContentVisible(true);
                onContextReady(context);
            }
        }
    }

    @Override
    public int initStatusBar() {
        return R.id.activity_video_search_layout_content;
    }
}

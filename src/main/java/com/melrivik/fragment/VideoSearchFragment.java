/*
 * Searches videos by keyword and lists them in pages of 10, fetched through FetchListByQuery.
 * search clears the list, cancels pending requests and calls loadFirstPage, whose callback enables
 * scroll paging on a full page. onScroll calls loadNextPage at the list's end, and
 * VideoSearchMorePageCallback appends pages until a short one ends paging. firstPageTask and
 * morePageTask are shared with those callbacks, which clear them.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.VideoDetailAdapter;
import com.melrivik.data.remote.model.FetchListByQuery;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchFragment extends BaseFragment implements AbsListView.OnScrollListener {

    ListView listView;

    VideoDetailAdapter adapter;
    List items;

    FooterView footerView;

    /**
     * Starts empty, so the first non-empty keyword always triggers a search.
     */
    private String keyword = "";

    FetchListByQuery firstPageTask;
    FetchListByQuery morePageTask;

    public VideoSearchFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_search_layout;
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadFirstPage();
    }

    @Override
    protected void releaseChildFragments() {
        // The footer is removed while listView is still available.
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
            // The adapter gets its own release call before it is dropped.
            adapter.release();
            adapter = null;
        }
        firstPageTask = null;
        morePageTask = null;

        super.releaseChildFragments();
    }


    /**
     * Nothing loads here; requests start from search or reloadData.
     */
    @Override
    public void loadData(Context context) {


    }

    @Override
    protected void initViews(View parentView) {
        listView = (ListView) parentView.findViewById(R.id.activity_video_search_layout_listview);

        footerView = (FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);
        listView.addFooterView(footerView);

        // A zero-sized header view is added, so the list has one header row ahead of the adapter's
        // items.
        View view = new View(hostActivity);
        view.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        listView.addHeaderView(view);

        items = new ArrayList<>();
        adapter = new VideoDetailAdapter(hostActivity, items, true);
        listView.setAdapter(adapter);
        footerView.setContentVisible(false);

        attachLoadingLayout(parentView, R.id.activity_video_search_layout_content);

        // Until a keyword is entered, a prompt is shown in place of the list.
        showErrorMessage("请输入搜索内容");
    }

    public void search(String text) {
        // Empty text or the current keyword is ignored, so the same search is not sent twice.
        if (!TextUtils.isEmpty(text) && !keyword.equals(text)) {
            showLoading();

            keyword = text;

            // Pages still on their way for the old keyword are dropped.
            if (firstPageTask != null)
                firstPageTask.setCancelled(true);
            if (morePageTask != null)
                morePageTask.setCancelled(true);
            // With morePageTask cleared, paging can resume once the new first page turns the
            // scroll listener back on.
            morePageTask = null;

            listView.setOnScrollListener(null);

            items.clear();

            adapter.notifyDataSetChanged();

            loadFirstPage();
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // The offset is items.size(), which is 0 right after search clears the list.
        firstPageTask = new FetchListByQuery(hostActivity, "", keyword, items.size(), 10,
                new VideoSearchFirstPageCallback(this));
        firstPageTask.execute();
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPage() {
        // For example, with 20 videos listed the request starts at offset 20.
        morePageTask = new FetchListByQuery(hostActivity, "", keyword, items.size(), 10,
                new VideoSearchMorePageCallback(this));
        morePageTask.execute();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // lastItem equals totalItemCount when the last row, the footer, is on screen; the null
        // check keeps requests to one at a time.
        int lastItem = firstVisibleItem + visibleItemCount;
        if (lastItem == totalItemCount && morePageTask == null) {
            footerView.setContentVisible(true);
            loadNextPage();
        }
    }

}

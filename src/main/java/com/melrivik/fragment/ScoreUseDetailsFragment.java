/*
 * Paged list of score-use records under a header that shows the current score and a column row.
 * loadData fetches the first page of pageSize items through loader. Scrolling to the end with at
 * least pageSize items loads the next page through moreLoader, from offset items.size(). The two
 * loaders are separate fields, so paging is gated by moreLoader alone, and ScoreUseMoreCallback
 * clears it only after a full page.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.adapter.ScoreUseAdapter;
import com.melrivik.data.remote.model.PairListLoader;
import com.melrivik.data.remote.model.SimpleListLoader;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class ScoreUseDetailsFragment extends BaseFragment implements
        AbsListView.OnScrollListener {

    private ListView listView;

    View headerView;

    FooterView footerView;

    TextView headerTitle;

    View columnView;

    List items = new ArrayList();

    ScoreUseAdapter adapter;

    PairListLoader loader;

    private String type;

    /**
     * Page size for both first and further requests, and also the full-page size that lets paging
     * continue: a page of 20 items means another page may follow.
     */
    int pageSize = 20;

    /**
     * Further-page request; while it is non-null, no new scroll load starts.
     */
    SimpleListLoader moreLoader;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_score_use_details_layout;
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadData(hostActivity);
    }

    private void loadMore() {
        // The offset equals the number of items held, for example 20 after a full first page, so
        // pages do not overlap.
        moreLoader = new SimpleListLoader(hostActivity, type,
                items.size(), pageSize, new ScoreUseMoreCallback(this));
        moreLoader.execute();
    }

    @Override
    public void releaseChildFragments() {
        // Header and footer are removed before listView is nulled below.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
            headerView = null;
        }
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView.setAdapter(null);
            listView = null;
        }
        adapter = null;
        if (items != null) {
            items.clear();
            items = null;
        }
        loader = null;
        moreLoader = null;
        super.releaseChildFragments();
    }

    @Override
    public void loadData(Context context) {
        loader = new PairListLoader(hostActivity, type, items
                .size(), pageSize, new ScoreUseLoadCallback(this));
        loader.execute();
    }

    @Override
    public void initViews(View inflateView) {
        listView = (ListView) inflateView
                .findViewById(R.id.fragment_score_use_details_listview);
        headerView = ViewUtils.inflateView(hostActivity,
                R.layout.fragment_score_use_details_header);
        listView.addHeaderView(headerView);
        bindHeader(headerView);
        footerView=(FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);
        listView.addFooterView(footerView);
        footerView.setContentVisible(false);
        adapter = new ScoreUseAdapter(hostActivity, items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        attachLoadingLayout(inflateView, R.id.fragment_score_use_details_content);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Example: if the first page returns 20 items, scrolling to the last row starts a load at
        // offset 20; a first page of 12 never passes the size check.
        if (firstVisibleItem + visibleItemCount == totalItemCount && items.size() >= pageSize
                && moreLoader == null) {
            footerView.setContentVisible(true);
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Keeps the title and column views that ScoreUseLoadCallback uses for the score text and the
     * no-data margin.
     */
    private void bindHeader(View view) {
        headerTitle = (TextView) view
                .findViewById(R.id.fragment_score_use_details_header_title);
        columnView = view.findViewById(R.id.fragment_score_use_details_header_column);
    }

}

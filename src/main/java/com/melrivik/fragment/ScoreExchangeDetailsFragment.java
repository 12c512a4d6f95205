/*
 * Paged list of score-exchange records under a fixed header, with a footer shown while a page
 * loads. loadData fetches the first page from offset items.size(). Reaching the list end with at
 * least 10 items and no active loader calls loadMore for the next 10. The shared loader field
 * gates paging: callbacks clear it when more may follow, and a non-null loader blocks further
 * scroll loads.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.ScoreExchangeAdapter;
import com.melrivik.data.remote.model.ChapterPageLoader;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class ScoreExchangeDetailsFragment extends BaseFragment implements
        AbsListView.OnScrollListener {

    private ListView listView;

    View headerView;

    FooterView footerView;

    List items = new ArrayList();

    ScoreExchangeAdapter adapter;

    /**
     * Current page request; ScoreExchangeMoreCallback clears it only after a full page, so a short
     * or empty page leaves it set and ends paging.
     */
    ChapterPageLoader loader;

    private String type;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_score_exchange_details_layout;
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadData(hostActivity);
    }

    private void loadMore() {
        // The offset is the number of items already held, for example 10 after the first page and
        // 20 after the second.
        loader = new ChapterPageLoader(hostActivity, type,
                items.size(), 10, new ScoreExchangeMoreCallback(this));
        loader.execute();
    }

    @Override
    public void releaseChildFragments() {
        // Header and footer are removed while listView is still set, because it is nulled further
        // down.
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
        super.releaseChildFragments();
    }

    @Override
    public void loadData(Context context) {
        loader = new ChapterPageLoader(hostActivity, type, items
                .size(), 10, new ScoreExchangeLoadCallback(this));
        loader.execute();
    }

    @Override
    public void initViews(View inflateView) {
        listView = (ListView) inflateView
                .findViewById(R.id.fragment_score_exchange_details_listview);
        headerView = ViewUtils.inflateView(hostActivity,
                R.layout.fragment_score_exchange_details_header);
        listView.addHeaderView(headerView);
        footerView=(FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);
        listView.addFooterView(footerView);
        footerView.setContentVisible(false);
        adapter = new ScoreExchangeAdapter(hostActivity, items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        attachLoadingLayout(inflateView, R.id.fragment_score_exchange_details_content);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The last-row test counts the header and footer too; items.size() >= 10 keeps a first
        // page shorter than 10 from triggering another load.
        if (firstVisibleItem + visibleItemCount == totalItemCount && items.size() >= 10
                && loader == null) {
            footerView.setContentVisible(true);
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}

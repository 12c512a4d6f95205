/*
 * Runs a keyword search over games and shows the results in pages of 10. It also keeps each row's
 * follow flag in step with add and remove events from the shared ItemEventDispatcher. initViews
 * builds the list, footer and adapter around one items list and registers for those events.
 * setKeyword drops any loads still on their way, clears items and requests the first page.
 * onScroll asks for the next page once the last row is visible and no more-load is pending. Both
 * loaders take items.size() as their offset, so clearing the list restarts the search at 0.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.GameContentAdapter;
import com.melrivik.api.ItemEventDispatcher;
import com.melrivik.api.ItemListener;
import com.melrivik.bean.GameBean;
import com.melrivik.data.remote.model.FetchListPage;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class ItemListFragment extends BaseFragment implements AbsListView.OnScrollListener, ItemListener {
    ListView listView;
    /**
     * Rows handed to the adapter; the follow handlers cast each entry to GameBean.
     */
    List items;
    GameContentAdapter adapter;
    FooterView footerView;
    FetchListPage initialLoader;
    /**
     * Set while a more-page load is pending; onScroll starts another only while this is null.
     */
    FetchListPage moreLoader;
    /**
     * Starts empty, so the first non-empty keyword always differs from it and starts a search.
     */
    private String keyword;
    
    public ItemListFragment() {
        keyword = "";
    }

    private void loadFirstPage() {
        // The offset is items.size(); right after setKeyword clears the list it is 0, so this asks
        // for results 1 to 10.
        initialLoader = new FetchListPage(hostActivity, keyword, items.size(), 10, new SearchFirstPageCallback(this));
        initialLoader.execute();
    }

    private void loadMorePage() {
        // With 10 rows loaded the offset is 10, asking for results 11 to 20.
        moreLoader = new FetchListPage(hostActivity, keyword, items.size(), 10, new SearchMorePageCallback(this));
        moreLoader.execute();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_listview;
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadFirstPage();
    }

    @Override
    protected void releaseChildFragments() {
        // Unregistered first because items is nulled below, and a later follow event would
        // otherwise reach a null list.
        ItemEventDispatcher.getInstance().removeItemListener(this);
        if (footerView != null) {
            // listView is used without its own check here; it is assigned together with footerView
            // in initViews.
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
        adapter = null;
        initialLoader = null;
        moreLoader = null;
        super.releaseChildFragments();
    }

    @Override
    public void loadData(Context context) {
        
    }

    @Override
    protected void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.layout_listview);
        footerView = (FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);
        // The footer is added before setAdapter, as older Android versions require for ListView
        // footers.
        listView.addFooterView(footerView);
        footerView.setContentVisible(false);
        items = new ArrayList();
        adapter = new GameContentAdapter(hostActivity, items);
        listView.setAdapter(adapter);
        ItemEventDispatcher.getInstance().addItemListener(this);
        attachLoadingLayout(rootView, R.id.layout_content);
        // The list opens in the message state with this fixed text until setKeyword starts a
        // search.
        showErrorMessage("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
    }

    public void setKeyword(String s) {
        // Null, empty and repeated keywords are ignored, so calling with "abc" twice runs only one
        // search.
        if (TextUtils.isEmpty(s) || keyword.equals(s)) {
            return;
        } else {
            showLoading();
            keyword = s;
            // Pages still on their way for the old keyword are dropped.
            if (initialLoader != null)
                initialLoader.setCancelled(true);
            if (moreLoader != null)
                moreLoader.setCancelled(true);
            moreLoader = null;
            // Detaching the scroll listener keeps the emptied list from paging: with 0 rows only
            // the footer is visible, which would meet the bottom test in onScroll while moreLoader
            // is null.
            listView.setOnScrollListener(null);
            // Clearing before loadFirstPage makes its offset 0.
            items.clear();
            adapter.notifyDataSetChanged();
            loadFirstPage();
            return;
        }
    }

    @Override
    public void onItemAdded(String gameId) {
        int len = items.size();
        for(int i = 0; i < len; i++) {
            GameBean item = (GameBean) items.get(i);
            // Only the first matching row changes; a later duplicate keeps its old flag.
            if(item.gameId.equals(gameId)) {
                item.follow = 1;
                break;
            };
        }
    }

    @Override
    public void onItemRemoved(String gameId) {
        int len = items.size();
        for(int i = 0; i < len; i++) {
            GameBean item = (GameBean) items.get(i);
            if(item.gameId.equals(gameId)) {
                item.follow = 0;
                break;
            };
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstIndex, int count, int loadedCount) {
        // The bottom test counts the footer as well. For example, first index 0 with 9 positions
        // visible out of 9 in total (8 rows plus the footer) starts a load.
        if (firstIndex + count == loadedCount) {
            if (moreLoader == null) {
                footerView.setContentVisible(true);
                loadMorePage();
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}

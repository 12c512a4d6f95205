/*
 * Base for the two paged lists in a game area. It owns the list view, a footer spinner, the
 * adapter and the items list that the adapter and the subclasses' load callbacks share. A first
 * page is loaded through a handler message sent one second after reloadData or a keyword change.
 * Later pages are requested from onScroll when the last row is visible and the subclass's hasMore
 * allows it. Subclasses supply the loaders through loadData, loadMore, hasMore and clearRequest.
 */
package com.melrivik.home;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.melrivik.R;
import com.melrivik.adapter.HomeGameAreaContentAdapter;
import com.melrivik.fragment.BaseFragment;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.home.ActiveStateSource;
import com.melrivik.widget.home.HomeGameAreaItemListView;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeGameAreaItemFragment extends BaseFragment implements
        AbsListView.OnScrollListener, ActiveStateSource {

    protected HomeGameAreaItemListView itemList;
    protected FooterView footerView;
    private ScrollChecker listener;
    protected String gameId;
    protected List items;
    protected HomeGameAreaContentAdapter itemAdapter;
    protected String keyword;

    /**
     * keyword starts as the empty string, so a first setKeyword with an empty id returns at once
     * and loads nothing.
     */
    public HomeGameAreaItemFragment() {
        items = new ArrayList();
        keyword = "";
    }

    /**
     * Removing any pending message 1 before posting merges rapid calls into a single load, sent
     * 1000 ms after the last call. Nothing is scheduled when there is no handler.
     */
    private void scheduleLoad() {
        if(null!=handler){
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000L);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_game_area_item_listview;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        showLoading();
        scheduleLoad();
    }

    /**
     * The footer is removed from itemList before itemList is cleared below, so these two blocks
     * must stay in this order.
     */
    @Override
    protected void releaseChildFragments() {
        if (footerView != null) {
            footerView.removeAllViews();
            itemList.removeFooterView(footerView);
            footerView = null;
        }
        if (itemList != null) {
            itemList.setAdapter(null);
            itemList = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
        itemAdapter = null;
        gameId = null;
        keyword = null;
        listener = null;
        super.releaseChildFragments();
    }

    /**
     * Called after items change, by the first-page callbacks and by the star list's initViews. An
     * empty list shows a fixed message in place of the list.
     */
    protected void checkEmpty() {
        if (items.isEmpty()) {
            showErrorMessage("暂无视频数据~");
        } else {
            showContent();
        }
    }

    protected abstract void clearRequest();

    protected abstract boolean hasMore();

    protected abstract void loadMore();

    @Override
    public boolean isActive() {
        // True only when a listener is set and it reports that the area content can scroll.
        return listener != null && listener.canScroll();
    }

    /**
     * True when the list reports that it is at its top; false once itemList is gone.
     */
    public boolean isListScrolled() {
        return itemList != null && itemList.isAtTop();
    }

    @Override
    protected void initViews(View view) {
        itemList = (HomeGameAreaItemListView) view
                .findViewById(R.id.fragment_home_game_area_item_listview);
        itemList.setHomeGameAreaItemListViewAction(this);
        footerView = (FooterView) ViewUtils.inflateView(
                hostActivity, R.layout.layout_footerview);
        // The footer is added before setAdapter. Its content starts hidden and is shown only while
        // a page is loading.
        itemList.addFooterView(footerView);
        footerView.setBackgroundResource(R.color.white);
        footerView.setContentVisible(false);
        // The adapter holds the same items list that the callbacks append to, so
        // notifyDataSetChanged is enough after each append.
        itemAdapter = new HomeGameAreaContentAdapter(hostActivity, items);
        itemList.setAdapter(itemAdapter);

        attachLoadingLayout(view,
                R.id.fragment_home_game_area_item_content);
        setLoadingBackground(R.color.white);
    }

    public void setListener(ScrollChecker l) {
        listener = l;
    }

    public void addItems(List items) {
        this.items.addAll(items);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Message 1 is the delayed load posted by scheduleLoad.
        if (msg.what == 1) {
            loadData((Context) hostActivity);
        }
        return super.handleMessage(msg);
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Example: a change from keyword "" to "abc" empties the list, cancels both loaders and
     * removes the scroll listener. It then shows the full loading state if the area can scroll, or
     * only the footer spinner if it cannot, and schedules the first page one second later. Passing
     * the current keyword again does nothing.
     */
    public void setKeyword(String keyword) {
        if (keyword.equals(this.keyword)) {
            return;
        }
        this.keyword = keyword;
        this.items.clear();
        itemAdapter.notifyDataSetChanged();
        clearRequest();
        if (itemList != null) {
            itemList.setOnScrollListener(null);
        }
        showContent();
        if (isActive()) {
            showLoading();
        } else {
            footerView.setContentVisible(true);
        }
        scheduleLoad();
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // In both subclasses hasMore is true only while no next-page request is pending, so
        // reaching the bottom starts at most one request at a time.
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore()) {
            footerView.setContentVisible(true);
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
    }

}

/*
 * Shows a paged list of the user's followed games in a ListView with a footer, fetching the first
 * 10 items when the context is ready and further pages of 10 when the list is scrolled to its end.
 * Both fetches use RankItemsLoader with the current gameList size as the offset, and each is given
 * a callback object built from this activity. gameList is the same list the adapter displays, so
 * changes to it show after notifyDataSetChanged. The activity also listens to ItemEventDispatcher
 * for removals, dropping the matching game and reloading from the start once the list is empty.
 * removeContentViews unregisters the listener and releases all of these fields.
 */
package com.melrivik.activities.usercenter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.GameContentAdapter;
import com.melrivik.bean.GameBean;
import com.melrivik.api.ItemEventDispatcher;
import com.melrivik.api.ItemListener;
import com.melrivik.data.remote.model.RankItemsLoader;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionGameListActivity extends TitleLoadingActivity implements
        AbsListView.OnScrollListener, ItemListener {
    ListView listView;
    /**
     * Raw list shared with the adapter; onItemRemoved casts its elements to GameBean.
     */
    List gameList;
    GameContentAdapter adapter;
    FooterView footerView;
    RankItemsLoader initialLoader;
    /**
     * onScroll starts a next-page load only while this is null.
     */
    RankItemsLoader scrollLoader;

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.layout_listview);
        footerView = (FooterView) ViewUtils.inflateView(context,
                R.layout.layout_footerview);
        listView.addFooterView(footerView);
        // The footer is attached at once but kept hidden until a next-page load begins.
        footerView.setContentVisible(false);
        gameList = new ArrayList<>();
        adapter = new GameContentAdapter(context, gameList);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_listview;
    }

    @Override
    public int initStatusBar() {
        return R.id.layout_content;
    }

    @Override
    protected void onContextReady(Context context) {
        // The offset is the list's current size, so on a first load or after the list empties it
        // is 0 and the request covers items 0 to 9.
        initialLoader = new RankItemsLoader(this.context, gameList.size(),
                10, new AttentionListCallback(this));
        initialLoader.execute();
    }

    @Override
    protected void initSwipeLayout() {
        setTitle("\u6211\u5173\u6ce8\u7684\u6e38\u620f");
        // Registered here and removed again in removeContentViews.
        ItemEventDispatcher.getInstance().addItemListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // ListView's totalItemCount includes the footer, so with 10 games plus the footer (11
        // rows), first visible row 5 and 6 rows visible gives 5 + 6 = 11 and triggers a load.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && scrollLoader == null) {
            footerView.setContentVisible(true);
            loadNextPage();
        }
    }

    @Override
    public void onItemAdded(String itemId) {
        // Nothing to do here
    }

    @Override
    public void onItemRemoved(String itemId) {
        for (int i = 0; i < gameList.size(); i++) {
            // Only the first game whose id equals itemId is removed; duplicates further on stay.
            if (((GameBean) gameList.get(i)).gameId.equals(itemId)) {
                gameList.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // When the last game has been removed, the content view is restored and the first page is
        // requested again from offset 0.
        if (gameList.isEmpty()) {
            showContent();
            onContextReady(context);
        }
    }

    private void loadNextPage() {
        // With 10 games already listed the request asks for 10 more starting at offset 10.
        scrollLoader = new RankItemsLoader(context, gameList.size(),
                10, new AttentionMoreCallback(this));
        scrollLoader.execute();
    }

    @Override
    public void onRetry() {
        showContent();
        onContextReady(context);
    }

    @Override
    protected void removeContentViews() {
        // Unregistering first means no removal event can reach this activity after the list and
        // adapter are cleared below.
        ItemEventDispatcher.getInstance().removeItemListener(this);
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView.setAdapter(null);
            listView = null;
        }
        if (gameList != null) {
            gameList.clear();
            gameList = null;
        }
        adapter = null;
        initialLoader = null;
        scrollLoader = null;
        super.removeContentViews();
    }
}

/*
 * Shows a paged gift list under a header that contains a search field. initViews builds the list's
 * header, footer and empty view. initData creates giftList and the GiftAdapter around it, and
 * onContextReady sends the first request together with the installed-app info as a JSON array.
 * onScroll requests further pages of 10, starting at offset giftList.size(), through
 * IntSingleListLoader. onResume redraws the list and dismisses one notification by fixed id.
 * removeContentViews releases the adapter and detaches each view before the base class teardown.
 */
package com.melrivik.activities.find;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.GiftAdapter;
import com.melrivik.data.remote.model.DoubleListLoader;
import com.melrivik.data.remote.model.IntSingleListLoader;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.ViewUtils;
import com.melrivik.utils.push.PushNotificationHelper;
import com.melrivik.widget.EmptyView;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.FragmentGiftHomeTopLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GiftCenterActivity extends TitleLoadingActivity implements AbsListView.OnScrollListener {

    FragmentGiftHomeTopLayout topLayout;

    EditText searchInput;
    private ImageView searchClear;

    ListView listView;
    List giftList;
    GiftAdapter adapter;
    EmptyView emptyView;
    FooterView footerView;
    private InputValidator searchHelper;

    DoubleListLoader initialLoader;
    IntSingleListLoader moreLoader;

    /**
     * Each lookup is null-checked, so a header without the search views skips that wiring instead
     * of failing.
     */
    private void initSearch(View view) {
        searchInput = (EditText) view.findViewById(R.id.layout_search_input);
        searchClear = (ImageView) view.findViewById(R.id.layout_search_input_clear);
        searchHelper = new InputValidator();
        if (searchInput != null) {
            // Search actions from the keyboard go to GiftCenterSearchEditorListener, which is
            // given this activity.
            searchInput.setOnEditorActionListener(new GiftCenterSearchEditorListener(this));
            searchHelper.hideOnTextChange(searchClear, searchInput);
        }
        if (searchClear != null) {
            searchHelper.setClearOnClick(searchClear, searchInput);
        }
    }

    private void loadMore() {
        this.moreLoader =
                new IntSingleListLoader(this, this.giftList.size(), 10, new GiftCenterNextPageCallback(this));
        this.moreLoader.execute();
    }

    @Override public int initStatusBar() {
        return R.id.activity_gift_layout;
    }

    @Override protected void onContextReady(Context context) {
        super.onContextReady(context);
        // Only the first page request carries the installed-app JSON; later pages send just an
        // offset and a count.
        JSONArray packageNames = AppUtils.getAppInfoJsonWithUsage(context);
        // giftList is created in initData, which must run before this method, or
        // giftList.size() would throw.
        this.initialLoader =
                new DoubleListLoader(this, giftList.size(), 10, packageNames, new GiftCenterFirstPageCallback(this));
        this.initialLoader.execute();
    }

    /**
     * Only clear == false does anything: it dismisses notification 138 and redraws the list.
     * Passing true does nothing.
     */
    public void refreshList(boolean clear) {
        if (!clear) {
            PushNotificationHelper.cancelNotification(this, 138);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override protected void initSwipeLayout() {
        setTitle(getString(R.string.text_find_gift));
    }

    @Override protected void initViews() {
        listView = (ListView) findViewById(R.id.activity_gift_listview);
        topLayout = (FragmentGiftHomeTopLayout) ViewUtils.inflateView(this,
                R.layout.activity_gift_header);
        // The header is added before setAdapter in initData. The older ListView versions
        // required headers to be added before the adapter was set.
        listView.addHeaderView(topLayout);
        // The search views are looked up inside the header layout, not in the activity layout.
        this.initSearch(topLayout);
        footerView = (FooterView) ViewUtils.inflateView(this, R.layout.layout_footerview);
        listView.addFooterView(footerView);
        emptyView = (EmptyView) ViewUtils.inflateView(this, R.layout.layout_listview_empty);
        emptyView.setEmptyContent(R.string.empty_gift_null);
    }

    @Override public void onRetry() {
        super.onRetry();
        showContent();
        onContextReady(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_gift;
    }

    @Override public void removeContentViews() {
        searchHelper = null;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        // The header and the footers are removed while listView still refers to the list; the list
        // itself is cleared further down.
        if (topLayout != null) {
            listView.removeHeaderView(topLayout);
            topLayout.removeAllViews();
            topLayout = null;
        }
        if (searchInput != null) {
            searchInput.setOnEditorActionListener(null);
            searchInput = null;
        }
        if (searchClear != null) {
            searchClear.setOnClickListener(null);
            searchClear = null;
        }
        if (emptyView != null) {
            listView.removeFooterView(emptyView);
            emptyView.removeAllViews();
            emptyView = null;
        }
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView.removeAllViews();
            footerView = null;
        }
        if (listView != null) {
            // The adapter is detached from the list before the list reference is dropped.
            listView.setAdapter(null);
            listView.setOnScrollListener(null);
            listView = null;
        }
        // Emptied before it is dropped, because the adapter was built on this same list.
        if (giftList != null) {
            giftList.clear();
            giftList = null;
        }
        initialLoader = null;
        moreLoader = null;
        super.removeContentViews();
    }

    @Override protected void initData() {
        super.initData();
        giftList = new ArrayList();
        adapter = new GiftAdapter(this, giftList);
        // The adapter is set here, after initViews has added the header and footer, so listView
        // and footerView must already be set.
        listView.setAdapter(adapter);
        footerView.setContentVisible(false);
    }

    @Override public void onResume() {
        super.onResume();
        // Each return to the page redraws the list from giftList.
        this.refreshList(false);
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The moreLoader == null check stops a second page request while one is running. That
        // depends on GiftCenterNextPageCallback clearing the field when it finishes.
        if (firstVisibleItem + visibleItemCount == totalItemCount && moreLoader == null) {
            footerView.setContentVisible(true);
            loadMore();
        }
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}

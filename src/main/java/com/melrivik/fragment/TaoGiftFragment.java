/*
 * Lists the gifts the user has obtained, fetched through TagItemsLoader in pages of 10. loadData
 * requests a page starting at the current count, and TaoGiftFirstPageCallback fills the list and
 * attaches this fragment as scroll listener when a full page arrives. onScroll then calls loadMore
 * at the list's end, and TaoGiftMorePageCallback appends each page until a short page removes the
 * listener. firstPageTask and morePageTask are read and cleared by those callbacks.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.adapter.ObtainedGiftAdapter;
import com.melrivik.data.remote.model.TagItemsLoader;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的领淘宝宝界面
 */
public class TaoGiftFragment extends BaseFragment implements AbsListView.OnScrollListener {

    ListView listView;
    ObtainedGiftAdapter adapter;
    List gifts;

    FooterView footerView;
    private TextView titleView;

    /**
     * Set while a request is pending; the callbacks read their items from these fields and null
     * them.
     */
    TagItemsLoader firstPageTask;
    TagItemsLoader morePageTask;

    public TaoGiftFragment() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tao_gift;
    }

    /**
     * The load goes through loadData(Context), which fetches from offset gifts.size().
     */
    @Override
    protected void reloadData() {
        showLoading();
        loadData(hostActivity);
    }

    @Override
    public void releaseChildFragments() {
        if (footerView != null) {
            // The footer is removed before listView is released, since removal needs the list.
            listView.removeFooterView(footerView);
            footerView = null;
        }
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView.setAdapter(null);
            listView = null;
        }
        adapter = null;
        if (gifts != null) {
            gifts.clear();
            gifts = null;
        }
        titleView = null;
        firstPageTask = null;
        morePageTask = null;

        super.releaseChildFragments();
    }

    @Override
    public void loadData(Context context) {
        // The offset is gifts.size(), so a reload after a partial load continues from the items
        // already held.
        firstPageTask =
                new TagItemsLoader(hostActivity, "tao", gifts.size(), 10, new TaoGiftFirstPageCallback(
                        this));
        firstPageTask.execute();
    }

    @Override
    public void initViews(View parentView) {
        titleView = (TextView) parentView.findViewById(R.id.layout_notice_title);
        titleView.setText(R.string.text_my_tao_gift_notice);

        listView = (ListView) parentView.findViewById(R.id.fragment_tao_gift_listview);
        attachLoadingLayout(parentView, R.id.fragment_tao_gift_content);

        // The footer is added before setAdapter, which older Android versions require for footers.
        footerView = (FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);
        listView.addFooterView(footerView);

        gifts = new ArrayList<>();
        adapter = new ObtainedGiftAdapter(hostActivity, gifts);
        listView.setAdapter(adapter);
        // The footer's loading view stays hidden until a page is actually requested.
        footerView.setContentVisible(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Requiring morePageTask to be null allows only one page request at a time, even though
        // onScroll fires repeatedly at the bottom.
        if (firstVisibleItem + visibleItemCount == totalItemCount && morePageTask == null) {
            footerView.setContentVisible(true);
            loadMore();
        }
    }

    private void loadMore() {
        // With 20 gifts held, this asks for 10 items starting at offset 20.
        morePageTask =
                new TagItemsLoader(hostActivity, "tao", gifts.size(), 10, new TaoGiftMorePageCallback(
                        this));
        morePageTask.execute();
    }

}

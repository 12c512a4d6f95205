/*
 * Shows unfinished and finished downloads as two groups of an expandable list and refreshes them
 * by polling. initViews must run first, since it builds the handler, list and adapter. loadData
 * then opens both cursors and posts message 1 after 750 ms. The handler calls onRefreshMessage,
 * which requeries the cursors, passes them to the adapter, expands each group and shows content or
 * a no-data message. It then posts the next message, so the cycle repeats every 750 ms until
 * releaseChildFragments clears the handler's queue.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.melrivik.R;
import com.melrivik.adapter.ExpandableCursorAdapter;
import com.melrivik.db.DownloadDao2;

/**
 * 数据源Cursor实现Expandable列表
 *
 */
public class ExpandableCursorFragment extends BaseFragment {

    private ExpandableListView listView;

    private Cursor groupCursor, childCursor;

    private ExpandableCursorAdapter adapter;

    private ExpandableFragmentHandler refreshHandler;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_expandablelistview;
    }

    @Override
    public void releaseChildFragments() {
        if (refreshHandler != null) {
            // Queued messages are removed first so that a pending refresh cannot requery the
            // cursors that are closed just below.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        if (groupCursor != null) {
            groupCursor.close();
        }
        if (childCursor != null) {
            childCursor.close();
        }
        if (listView != null) {
            listView.setAdapter((ExpandableListAdapter) null);
            listView.setOnGroupClickListener(null);
            listView = null;
        }
        adapter = null;
        super.releaseChildFragments();
    }

    /**
     * The result comes straight from the adapter's hideMenu; adapter is null before initViews and
     * after release.
     */
    public boolean hasItems() {
        return adapter.hideMenu();
    }

    @Override
    public void loadData(Context context) {
        groupCursor = DownloadDao2.getUnfinishedDownloads(context);
        childCursor = DownloadDao2.getFinishedDownloads(context);
        refreshHandler.sendEmptyMessageDelayed(1, 750);
    }

    @Override
    public void initViews(View view) {
        refreshHandler = new ExpandableFragmentHandler(this);
        listView = (ExpandableListView) view.findViewById(R.id.layout_listview);
        adapter = new ExpandableCursorAdapter(hostActivity);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new NoopGroupClickListener(this));
        attachLoadingLayout(view, R.id.layout_content);
    }

    public void onRefreshMessage(final Message msg) {
        groupCursor.requery();
        adapter.setDownloadingCursor(groupCursor);
        childCursor.requery();
        adapter.setDownloadedCursor(childCursor);
        // Sum of children across all groups; zero means both lists are empty, which selects the
        // no-data message.
        int count = 0;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            count += adapter.getChildrenCount(i);
            listView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
        if (count == 0) {
            showErrorMessage(hostActivity.getString(R.string.nodata_download_videos));
        } else {
            showContent();
        }
        refreshHandler.sendEmptyMessageDelayed(1, 750);
    }

}

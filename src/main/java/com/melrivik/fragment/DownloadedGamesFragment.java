/*
 * Shows unfinished and completed downloads in an expandable list and re-reads both from the
 * database every 750 ms. initViews creates handler4, the list view and the DownloadListAdapter.
 * loadData then opens the two cursors and schedules the first message, so initViews must run
 * before loadData. Each onRefreshMessage requeries both cursors, hands them to the adapter,
 * expands every group and schedules the next message. Polling continues until
 * releaseChildFragments empties handler4's queue and closes the cursors.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.melrivik.R;
import com.melrivik.adapter.DownloadListAdapter;
import com.melrivik.db.DownloadDao;

public class DownloadedGamesFragment extends BaseFragment {

    private ExpandableListView expandableList;
    private DownloadListAdapter adapter;
    private Cursor groupCursor;
    private Cursor childCursor;
    private WeakMessageHandler handler4;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_expandablelistview;
    }

    @Override
    public void releaseChildFragments() {
        // Clearing pending messages first stops the 750 ms loop before the cursors it requeries
        // are closed below.
        if (handler4 != null) {
            handler4.removeCallbacksAndMessages(null);
            handler4 = null;
        }
        if (groupCursor != null) {
            groupCursor.close();
        }
        if (childCursor != null) {
            childCursor.close();
        }
        if (expandableList != null) {
            expandableList.setAdapter((ExpandableListAdapter) null);
            expandableList.setOnGroupClickListener(null);
            expandableList = null;
        }
        adapter = null;
        super.releaseChildFragments();
    }

    /**
     * Returns whatever the adapter's collapseExpandedMenu reports; adapter is null after
     * releaseChildFragments, so this is only valid while the views exist.
     */
    public boolean hasItems() {
        return adapter.collapseExpandedMenu();
    }

    @Override
    public void loadData(Context context) {
        groupCursor = DownloadDao.queryUnfinished(context);
        childCursor = DownloadDao.queryCompleted(context);
        // Message code 1 is the only one onRefreshMessage acts on; the 750 ms delay gives the
        // first refresh.
        handler4.sendEmptyMessageDelayed(1, 750);
    }

    @Override
    public void initViews(View view) {
        handler4 = new WeakMessageHandler(this);
        expandableList = (ExpandableListView) view.findViewById(R.id.layout_listview);
        adapter = new DownloadListAdapter(hostActivity);
        expandableList.setAdapter(adapter);
        expandableList.setOnGroupClickListener(new ConsumeGroupClickListener(this));
        attachLoadingLayout(view, R.id.layout_content);
    }

    // Refreshes the cursors periodically while the fragment is alive
    public void onRefreshMessage(Message msg) {
        if (msg.what == 1) {
            groupCursor.requery();
            adapter.setDownloadingCursor(groupCursor);
            childCursor.requery();
            adapter.setFinishedCursor(childCursor);
            // j sums the child rows of all groups, so the no-downloads message appears only when
            // every group is empty, e.g. 0 unfinished and 0 completed rows; 2 and 0 would show the
            // list.
            int j = 0;
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                j += adapter.getChildrenCount(i);
                expandableList.expandGroup(i);
            }
            adapter.notifyDataSetChanged();
            if (j == 0) {
                showErrorMessage(hostActivity
                        .getString(R.string.nodata_download_games));
            } else {
                showContent();
            }
            // Reposting from inside the handling method is what makes the refresh repeat every 750
            // ms.
            handler4.sendEmptyMessageDelayed(1, 750);
        }
    }
}

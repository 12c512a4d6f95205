/*
 * Browsing-history screen backed by two PostHistoryDao cursors, one holding all records and one
 * grouped by day, both passed to PostHistoryAdapter. A list header shows the record count and a
 * clear button, and a content observer on DBProvider.postHistoryUri, built with handler2, is
 * registered in initViews. refreshHistory runs on every resume and shows either the content or an
 * empty-history message; when there are more than 100 records it also shows a clear layout, which
 * a delayed runnable hides after 4 seconds. handler2 is created in initData and must already exist
 * when initViews builds the observer and when refreshHistory posts. Teardown drops pending posts,
 * closes both cursors, unregisters the observer and releases the adapter.
 */
package com.melrivik.activities.usercenter;

import android.database.Cursor;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.PostHistoryAdapter;
import com.melrivik.db.DBProvider;
import com.melrivik.db.PostHistoryDao;
import com.melrivik.utils.ViewUtils;

public class MyPostHistoryActivity extends TitleLoadingActivity {
    PostHistoryAdapter historyAdapter;

    Cursor secondaryCursor;

    Cursor historyCursor;

    private View headerView;

    TextView recordCountView;

    View clearLayout;

    ActivityHandler handler2;

    private ScreenshotsRecordsHolder historyObserver;

    final void refreshHistory() {
        // A null or empty cursor falls through to the no-data message.
        if (historyCursor != null && historyCursor.getCount() > 0) {
            showContent();
            int count = historyCursor.getCount();
            // For example, 150 records show the clear layout and schedule its hiding 4000 ms
            // later; exactly 100 records leave it INVISIBLE.
            if (count > 100) {
                clearLayout.setVisibility(View.VISIBLE);
                handler2.postDelayed(new HideViewRunnable(this), 4000L);
            } else {
                clearLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            showMessageAt(context.getString(R.string.nodata_post_history), 0);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHistory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_history;
    }

    @Override
    public int initStatusBar() {
        return R.id.activity_post_history_content;
    }

    @Override
    protected void initViews() {
        ListView listView = (ListView) findViewById(R.id.activity_post_history_listview);
        // Both cursors are opened here and closed in removeContentViews.
        secondaryCursor = PostHistoryDao.queryDayGroups(context);
        historyCursor = PostHistoryDao.queryAll(context);
        headerView = ViewUtils.inflateView(context,
                R.layout.activity_post_history_header);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        bindHeader(headerView);
        historyAdapter = new PostHistoryAdapter(context, historyCursor,
                secondaryCursor);
        listView.setAdapter(historyAdapter);
        clearLayout = findViewById(R.id.activity_post_history_clear100_layout);
        findViewById(R.id.activity_post_history_clear100_btn).setOnClickListener(
                new ClearHistoryClickListener(this));
        // The observer takes handler2, so initData must already have created it.
        historyObserver = new ScreenshotsRecordsHolder(this, handler2);
        context.getContentResolver().registerContentObserver(
                DBProvider.postHistoryUri, true, historyObserver);

    }

    private void bindHeader(View headerView) {
        recordCountView = (TextView) findViewById(R.id.activity_post_history_nums);
        // The count is read once from historyCursor when the header is bound and placed between
        // two fixed strings.
        recordCountView.setText("\u5171\u6709\u8bb0\u5f55" + historyCursor.getCount() + "\u6761");
        findViewById(R.id.activity_post_history_clear_btn).setOnClickListener(
                new DeleteHistoryClickListener(this));
    }

    @Override
    protected void removeContentViews() {
        if (handler2 != null) {
            // Passing null removes every pending runnable and message, including a scheduled
            // HideViewRunnable, before the handler is dropped.
            handler2.removeCallbacksAndMessages(null);
            handler2 = null;
        }
        if (secondaryCursor != null) {
            secondaryCursor.close();
            secondaryCursor = null;
        }
        if (historyCursor != null) {
            historyCursor.close();
            historyCursor = null;
        }
        // The observer is unregistered only while context is still set.
        if (context != null) {
            context.getContentResolver().unregisterContentObserver(
                    historyObserver);
            historyObserver = null;
        }
        if (historyAdapter != null) {
            historyAdapter.release();
            historyAdapter = null;
        }
        headerView = null;
        clearLayout = null;
        recordCountView = null;
        super.removeContentViews();
    }

    @Override
    protected void initSwipeLayout() {
        setTitle("\u5386\u53f2\u6d4f\u89c8\u8bb0\u5f55");
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here, after the base initData, and used by both the observer and refreshHistory.
        handler2 = new ActivityHandler(this);
    }

    public void onMessage(Message msg) {
    }

}

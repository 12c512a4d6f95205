/*
 * Lists screenshot files from the app's media folder and lets the user open or delete each one.
 * initData builds the store path and shows it in the notice line. onContextReady hides the list
 * and starts a ScreenshotScanTask on a new thread. The screenshots list, the adapter and the
 * handler are shared state: onDeleteScreenshot changes the list and refreshes the adapter, and
 * removeContentViews releases and nulls all of them, which is why the delete path checks for null
 * first.
 */
package com.melrivik.activities.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.ScreenshotActionListener;
import com.melrivik.adapter.ScreenshotAdapter;
import com.melrivik.bean.DownloadTaskBean;
import com.melrivik.dialog.ScreenshotDialog;
import com.melrivik.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyScreenshotsActivity extends TitleLoadingActivity implements ScreenshotActionListener {

    /**
     * Media folder path from AppUtils.buildMediaFilePath; it is only shown to the user and is
     * nulled on teardown.
     */
    String storePath;
    /**
     * Raw list of DownloadTaskBean entries whose url is treated as a local file path by the open
     * and delete actions.
     */
    List screenshots = new ArrayList<>();
    /**
     * Any callbacks still pending on this handler are dropped in removeContentViews before it is
     * nulled.
     */
    Handler handler = new Handler();
    ScreenshotAdapter screenshotAdapter;
    private TextView noticeTitleView;
    ListView screenshotList;

    @Override
    public int initStatusBar() {
        return R.id.activity_my_screenshots_content;
    }

    @Override
    public void onContextReady(Context context) {
        // The list stays hidden while the scan runs on its own thread.
        screenshotList.setVisibility(View.INVISIBLE);
        new Thread(new ScreenshotScanTask(this)).start();
    }

    @Override
    public void onDeleteScreenshot(DownloadTaskBean bean) {
        // The bean's url is used directly as the file path, and the entry is removed from the list
        // whatever delete returns.
        File screenshotFile = new File(bean.url);
        screenshotFile.delete();
        if (screenshots != null)
            screenshots.remove(bean);
        if (screenshotAdapter != null)
            screenshotAdapter.notifyDataSetChanged();
        // Once the last entry is gone, the empty message replaces the list (shown at position 0).
        if (screenshots == null || screenshots.isEmpty())
            showMessageAt(context.getString(R.string.nodata_screenshots), 0);
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(R.string.text_user_screenshots);
    }

    @Override
    public void onOpenScreenshot(DownloadTaskBean bean) {
        // The whole file is decoded into a Bitmap on the calling thread, and the dialog gets both
        // the path and the decoded image.
        Bitmap bitmap = BitmapFactory.decodeFile(bean.url);
        ScreenshotDialog dialog = new ScreenshotDialog(context, bean.url, bitmap);
        dialog.show();
    }

    @Override
    protected void initViews() {
        screenshotList = (ListView) findViewById(R.id.activity_my_screenshots_listview);
        noticeTitleView = (TextView) findViewById(R.id.layout_notice_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_screenshots;
    }

    @Override
    protected void removeContentViews() {
        super.removeContentViews();
        if (handler != null) {
            // Passing null removes every pending callback and message of this handler, so none can
            // run against views nulled below.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        noticeTitleView = null;
        if (screenshotList != null) {
            screenshotList.setAdapter(null);
            screenshotList = null;
        }
        if (screenshots != null) {
            screenshots.clear();
            screenshots = null;
        }
        storePath = null;
        if (screenshotAdapter != null) {
            screenshotAdapter.release();
            screenshotAdapter = null;
        }
    }

    @Override
    protected void initData() {
        // The resulting path is inserted into the text_store_path format string, so the user sees
        // where screenshots are stored.
        storePath = AppUtils.buildMediaFilePath(this, "", false);
        noticeTitleView.setText(getString(R.string.text_store_path, storePath));
    }

    @Override
    public void onBackPressed() {
        // the adapter consumes the back press while its menu is shown
        if (screenshotAdapter == null || !screenshotAdapter.hideMenu()) {
            super.onBackPressed();
        }
    }
}

/*
 * Lists .mp4 files from the chosen storage directory, newest first, and routes each row action
 * (play, share, delete, upload, dub) to the matching screen or dialog. loadData scans on a new
 * thread, and sortAndDisplay hands the results to the UI by posting ShowListTask on handler3.
 * ThumbnailThread writes first-frame JPEGs into the cache directory and posts ThumbnailLoader back
 * on handler3. The helper classes share this fragment's package-visible fields, such as videos,
 * adapter, the dialogs and the dub downloader. initViews must run before loading, and
 * releaseChildFragments stops the thread, the handler and the listeners.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.adapter.LocalVideoActionListener;
import com.melrivik.adapter.LocalVideoAdapter2;
import com.melrivik.bean.ImageItemBean;
import com.melrivik.db.PosterUploadDao;
import com.melrivik.dialog.ConfirmDialog;
import com.melrivik.dialog.DeleteFileDialog;
import com.melrivik.dialog.ProgressDialog;
import com.melrivik.download.manager.FileDownloader;
import com.melrivik.data.remote.model.FetchUserInfo;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.Md5Utils;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalVideoFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        LocalVideoActionListener, AbsListView.OnScrollListener {

    /**
     * ImageItemBean rows shown by the adapter; scans append to it, helper classes read it, and it
     * is null after release.
     */
    List videos;
    /**
     * Paths checked by onSharedPreferenceChanged; a new store path already in this list is not
     * rescanned.
     */
    List directories;
    LocalVideoAdapter2 adapter;
    ListView listView;
    private TextView pathView;
    private ConfirmDialog firstDubDialog;
    DeleteFileDialog deleteDialog;
    /**
     * Handler bound to the looper of the thread that creates the fragment. Background work posts
     * UI tasks here, and it is null after release, so later posts from setThumbnail and
     * sortAndDisplay are skipped.
     */
    Handler handler3 = new Handler();
    private String storePath;
    ProgressDialog loadingDialog;
    FileDownloader dubDownloader;
    /**
     * Request whose FileInfo DubCheckCallback reads on success.
     */
    FetchUserInfo dubChecker;
    PreferenceHelper prefs;
    private final String soUrl = "http://static.videoapp.example/so/libsuplayer.so";
    /**
     * When true, each scanned item gets an MD5 of its path in desc, which ThumbnailThread uses as
     * the thumbnail file name.
     */
    boolean computeMd5 = true;
    public ThumbnailThread thumbnailThread;
    LinearLayout contentLayout;
    /**
     * Stays -1 until HintLayoutListener measures the hint; any value of 0 or more marks it as
     * measured.
     */
    int headerHeight = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_local_video;
    }

    @Override
    public void releaseChildFragments() {
        // handler3 is emptied first, so queued ShowListTask and ThumbnailLoader posts cannot run
        // against the views nulled below.
        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
            handler3 = null;
        }
        AppPrefs.unregisterNamedPrefsListener(hostActivity, "local_file", this);
        // Assumes initViews created the thread. The worker finishes its current batch, then exits
        // when its outer loop rechecks running.
        thumbnailThread.running = false;
        if (listView != null) {
            listView.setOnItemLongClickListener(null);
            listView.setOnScrollListener(null);
            listView.setAdapter(null);
            listView = null;
        }
        adapter = null;
        if (videos != null) {
            videos.clear();
            videos = null;
        }
        pathView = null;
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (firstDubDialog != null) {
            firstDubDialog.dismiss();
            firstDubDialog = null;
        }
        super.releaseChildFragments();
    }

    public boolean isAdapterEditing() {
        // Returns adapter.hideMenu()'s result, or false before any list exists or after release.
        return adapter != null ? adapter.hideMenu() : false;
    }

    public void refresh() {
        // Clearing comes first because loadVideos appends to videos rather than replacing it.
        if (videos != null) {
            videos.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showLoading();
        loadData(hostActivity);
    }

    @Override
    public void loadData(Context context) {
        (new Thread(new LoadVideosTask(this))).start();
    }

    @Override
    public void initViews(View view) {
        prefs = new PreferenceHelper(hostActivity);
        videos = new ArrayList();
        directories = new ArrayList();
        // Registered here and unregistered in releaseChildFragments; only the local_video key is
        // acted on.
        AppPrefs.registerNamedPrefsListener(hostActivity, "local_file", this);
        if (thumbnailThread == null) {
            thumbnailThread = new ThumbnailThread(this);
        }
        thumbnailThread.start();
        storePath = AppPrefs.getLocalVideoPath(hostActivity);
        pathView = (TextView)view.findViewById(R.id.fragment_local_video_path);
        pathView.setText(getString(R.string.text_store_path, new Object[] {
            storePath
        }));
        View changeButton = view.findViewById(R.id.fragment_local_video_change);
        changeButton.setOnClickListener(new ChangePathClickListener(this));
        
        contentLayout = (LinearLayout)view.findViewById(
                R.id.fragment_local_video_linearlayout);
        listView = (ListView)view.findViewById(R.id.fragment_local_video_path_listview);
        listView.setOnItemLongClickListener(new SlideHintLongClickListener(this));
        listView.setOnScrollListener(this);
        attachLoadingLayout(view, R.id.fragment_local_video_content);
        int visibility = View.GONE;
        
        TextView headerHint = (TextView)view.findViewById(R.id.fragment_local_video_header_notice);
        // When AppPrefs reports the notice flag, the hint becomes visible and gets the layout
        // listener that measures it and later slides it away; otherwise it stays GONE.
        if (AppPrefs.isLocalVideoNoticeShown(hostActivity)) {
            visibility = View.VISIBLE;
            headerHint.setText(R.string.text_local_video_notice);
            headerHint.getViewTreeObserver().addOnGlobalLayoutListener(
                    new HintLayoutListener(this, headerHint));
        }
        headerHint.setVisibility(visibility);
    }

    /**
     * Called from ThumbnailThread. Posting moves the ImageView update onto handler3's thread, and
     * position is the string ThumbnailLoader matches against the view's tag.
     */
    public void setThumbnail(ImageView imageView, String position, String thumbName) {
        if (handler3 != null)
            handler3.post(new ThumbnailLoader(this, imageView,
                    position, thumbName));
    }

    @Override
    public void onUpload(ImageItemBean imageItemBean) {
        // The canonical path is used both for the duplicate lookup and for the upload screen, so
        // the same file is matched under any path form.
        String videoPath = AppUtils.getCanonicalPathOrSelf(imageItemBean.url);
        String uid = SessionManager.getInstance(hostActivity).getUserId();
        // With no user id the login screen opens instead of the upload screen.
        if (TextUtils.isEmpty(uid)) {
            AppNavigator.openLogin(hostActivity);
        } else if (PosterUploadDao.existsByVideo(hostActivity.getContentResolver(), videoPath)) {
            ToastUtils
                    .showLongToast(hostActivity, "\u8BE5\u89C6\u9891\u6B63\u5728\u4E0A\u4F20\u4E2D\uFF0C\u5982\u9700\u91CD\u65B0\u4E0A\u4F20\uFF0C\u8BF7\u53D6\u6D88\u524D\u9762\u7684\u89C6\u9891\u4E0A\u4F20\uFF01");
        } else {
            AppNavigator.openVideoUpload(hostActivity, "", "", videoPath);
        }
    }

    /**
     * Writes a frame from getFrameAtTime() as a quality-100 JPEG named thumbName in the cache
     * directory. An existing file is reused and never rebuilt, and any exception is swallowed. The
     * SDK check matches the API level where MediaMetadataRetriever appeared.
     */
    protected void saveThumbnail(String videoPath, String thumbName) {
        if (hostActivity != null) {
            File file = new File(hostActivity.getCacheDir(), thumbName);
            if (!file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
                    try {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(videoPath);
                        Bitmap bitmap = mmr.getFrameAtTime();
                        mmr.release();
                        FileOutputStream outputStream =
                                new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                outputStream);
                        outputStream.close();
                        // Recycling frees the bitmap's pixels once they have been written to the
                        // file.
                        bitmap.recycle();
                    } catch (Exception e) {
                    }
            }
        }
    }

    @Override
    public void onPlay(ImageItemBean imageItemBean) {
        Uri uri = Uri.parse("file://" + imageItemBean.url);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, "video/mp4");
        startActivity(intent);
    }

    @Override
    public void onItemExpanded(int position) {
        // getChildAt takes an index among the visible children, so the adapter position is shifted
        // by the first visible position, e.g. position 12 with first visible 9 gives child 3.
        View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
        int[] locations = new int[2];
        view.getLocationInWindow(locations);
        int offset = DensityUtils.dpToPx(hostActivity, 125F);
        // Scroll up when the expanded item would end below the screen
        if (locations[1] + offset > hostActivity.getResources().getDisplayMetrics().heightPixels) {
            listView.setSelectionFromTop(position, listView.getHeight() - offset);
        }
    }

    @Override
    public void onShare(ImageItemBean imageItemBean) {
        shareFile(imageItemBean.url);
    }

    protected void shareFile(String path) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + path));
        intent.setType("video/mp4");
        hostActivity.startActivity(Intent.createChooser(intent,
                getString(R.string.text_share_to)));
    }

    @Override
    public void onDelete(ImageItemBean imageItemBean) {
        // The callback holds the item so that confirm knows which file and row to remove. The
        // dialog is kept in deleteDialog so that the callback and releaseChildFragments can
        // dismiss it.
        deleteDialog = new DeleteFileDialog(hostActivity, hostActivity.
                getString(R.string.text_delete_video_notice),
                new DeleteDialogCallback(this, imageItemBean));
        deleteDialog.show();
    }

    @Override
    public void onDub(ImageItemBean imageItemBean) {
        // The dub library is libsuplayer.so in the app files directory, the same place
        // DubDownloadClickListener saves it.
        String soLocalPath = (new StringBuilder()).append(AppUtils.getFilesDirWithSlash(hostActivity)).append("libsuplayer.so").toString();
        // There are four cases. File present and online: server check through DubCheckCallback.
        // Present and offline: compare with the saved MD5. Absent and online: offer a download
        // from soUrl. Absent and offline: network-error toast.
        if (AppUtils.fileExists(soLocalPath)) {
            if (AppUtils.isNetworkConnected(hostActivity)) {
                dubChecker = new FetchUserInfo(hostActivity, new DubCheckCallback(this,
                        soLocalPath, imageItemBean));
                dubChecker.execute();
                // DubCheckCallback dismisses this dialog on either outcome, as long as the
                // activity is still alive.
                showDialog(getString(R.string.text_checking_file));
            } else {
                verifyDubFile(soLocalPath, imageItemBean);
            }
        } else {
            if (AppUtils.isNetworkConnected(hostActivity))
                showDubNotice(soUrl, imageItemBean);
            else
                ToastUtils.showLongToast(hostActivity, getString(R.string.toast_network_error));
        }
    }

    /**
     * Used both for the first download and for a file whose MD5 does not match. Confirming starts
     * a download from dubUrl into the same file name.
     */
    void showDubNotice(String dubUrl, ImageItemBean imageItemBean) {
        firstDubDialog = new ConfirmDialog(hostActivity, hostActivity
                .getString(R.string.text_dub), hostActivity
                .getString(R.string.text_first_dub_notice),
                new DubDownloadClickListener(this, dubUrl, imageItemBean));
        firstDubDialog.showDialog();
    }

    /**
     * Offline check: the file passes only when its MD5 is non-empty and equals the value
     * DubDownloadListener saved under dub_file_md5; otherwise the network-error toast is shown.
     */
    void verifyDubFile(String soPath, ImageItemBean imageItemBean) {
        String md5 = prefs.getString("dub_file_md5", "");
        File file = new File(soPath);
        String md5File = Md5Utils.md5File(file);
        if (TextUtils.isEmpty(md5File) || !md5.equals(md5File)) {
            ToastUtils.showLongToast(hostActivity, getString(R.string.toast_network_error));
        } else {
            openFile(imageItemBean);
        }
    }

    /**
     * Opens the dub screen only when the video file still exists on disk; otherwise a not-found
     * toast is shown.
     */
    void openFile(ImageItemBean imageItemBean) {
        File file = new File(imageItemBean.url);
        if (file.exists()) {
            AppNavigator.openVideoDub(hostActivity, imageItemBean.url);
        } else {
            ToastUtils.showLongToast(hostActivity,
                    hostActivity.getString(R.string.text_file_no_exists));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // adapter.setCheckable follows the list's motion: true during touch scroll and fling,
        // false once the list is idle.
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            adapter.setCheckable(false);
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            adapter.setCheckable(true);
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            adapter.setCheckable(true);
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the local_video key changes the path; the label is updated before any rescan.
        if ("local_video".equals(key)) {
            storePath = AppPrefs.getLocalVideoPath(hostActivity);
            pathView.setText(getString(R.string.text_store_path, new Object[] {
                storePath
            }));
            // A path already in directories is not rescanned. A new one is scanned on this
            // listener's thread, and its mp4 files are appended to the current list.
            if (!directories.contains(storePath)) {
                showLoading();
                loadVideos(storePath);
            }
        }
    }

    /**
     * Adds one ImageItemBean for each entry whose name ends in .mp4 (case-sensitive). itemId holds
     * the last-modified time, which VideoDateComparator sorts on. A missing or unreadable folder
     * adds nothing, but the result is still shown.
     */
    private void loadVideos(String directory) {
        File folder = new File(directory);
        if (folder.listFiles() != null) {
            for (File file : folder.listFiles()) {
                if (file.getName().endsWith(".mp4")) {
                    ImageItemBean item = new ImageItemBean();
                    item.name = file.getName();
                    item.size = file.length();
                    item.url = file.getAbsolutePath();
                    item.itemId = file.lastModified();
                    if (computeMd5) {
                        item.desc = AppUtils.md5String(item.url);
                    }
                    // videos is null after release, so a scan that finishes late drops its items.
                    if (null != videos)
                        videos.add(item);
                }
            }
        }
        sortAndDisplay();
    }

    /**
     * Sorts in place on the calling thread, then posts ShowListTask so the adapter is built on
     * handler3's thread; after release handler3 is null and nothing is posted.
     */
    final void sortAndDisplay() {
        if (videos != null) {
            Collections.sort(videos, new VideoDateComparator(this));
        }
        if (handler3 != null)
            handler3.post(new ShowListTask(this));
    }
}

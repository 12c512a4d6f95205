/*
 * Lets the user browse folders to pick a video storage path, starting at the saved local video
 * path. loadDirectory lists the visible subfolders of a path, sorts them with FileComparator and
 * puts the folder itself at row 0. Tapping row 0 goes up to the parent, and tapping any other row
 * opens that folder. currentPath tracks the folder on screen and is handed to the create-directory
 * dialog. The cancel, make-folder and confirm buttons are wired to listener classes that receive
 * this activity.
 */
package com.melrivik.activities.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.adapter.LocalVideoPathAdapter;
import com.melrivik.dialog.CreateDirectoryDialog;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalFileActivity extends TitleActivity
        implements AdapterView.OnItemClickListener {

    private TextView pathText;
    private ListView listView;

    private LocalVideoPathAdapter adapter;
    List<File> files;
    String currentPath;
    private TextView cancelView;
    private TextView mkdirView;
    private TextView sureView;
    /**
     * At most one create-directory dialog exists at a time; dismissDialog closes it and clears the
     * field.
     */
    private CreateDirectoryDialog pathDialog;

    private void dismissDialog() {
        if (pathDialog != null) {
            pathDialog.dismiss();
            pathDialog = null;
        }
    }

    /**
     * files is the adapter's own list, so it is cleared and refilled in place before
     * notifyDataSetChanged.
     */
    void loadDirectory(String path) {
        currentPath = path;
        files.clear();
        File dir = new File(path);
        // For a missing folder, or when listFiles returns null, the list ends up holding only the
        // folder itself.
        if (dir.exists()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Plain files and folders whose names start with a dot are skipped.
                    if (child.isDirectory() && !child.getName().startsWith(".")) {
                        files.add(child);
                    }
                }
            }
        }
        // Sorting runs before the folder itself is inserted, so row 0 is never moved by the sort.
        Collections.sort(files, new FileComparator(this));
        // 第一项为当前目录本身，点击后返回上级目录
        files.add(0, dir);
        pathText.setText("当前目录:  " + path);
        adapter.notifyDataSetChanged();
    }

    final void showPathDialog() {
        // Any earlier dialog is closed before a new one is created for the current folder.
        dismissDialog();
        pathDialog = new CreateDirectoryDialog(context, currentPath, new FilePathCallback(this));
        pathDialog.show();
    }

    @Override
    protected void initSwipeLayout() {
        this.setTitle("自定义存储位置");
    }

    @Override
    protected void initViews() {

        pathText = (TextView) findViewById(R.id.actvitiy_local_video_path);
        String path = AppPrefs.getLocalVideoPath(context);
        listView = (ListView) findViewById(R.id.layout_listview);
        // The list must exist before the adapter is built on it and before loadDirectory fills it.
        files = new ArrayList<File>();
        adapter = new LocalVideoPathAdapter(context, files);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // loadDirectory needs pathText and the adapter, so it runs only after both are set.
        loadDirectory(path);
        this.cancelView = (TextView) findViewById(R.id.actvitiy_local_video_path_cancel);
        this.mkdirView = (TextView) findViewById(R.id.actvitiy_local_video_path_mkdir);
        this.sureView = (TextView) findViewById(R.id.actvitiy_local_video_path_sure);
        this.cancelView.setOnClickListener(new LocalFileBackListener(this));
        this.mkdirView.setOnClickListener(new CreateFolderListener(this));
        this.sureView.setOnClickListener(new ConfirmCreateFolderListener(this));
    }

    @Override
    public void closeActivity() {
        // Closing goes through the back-press handling.
        this.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvitiy_local_video_choice_path;
    }

    @Override
    protected void removeContentViews() {
        // The dialog is closed so it doesn't outlive the views.
        dismissDialog();
        super.removeContentViews();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        File file = (File) this.files.get(position);
        // Row 0 means going up. For example, from "/sdcard" the parent "/" exists and is loaded,
        // while at "/" getParentFile returns null and a toast says this is the top folder.
        if (position == 0) {
            File parent2 = file.getParentFile();
            if (parent2 != null && parent2.exists()) {
                loadDirectory(parent2.getAbsolutePath());
            } else {
                ToastUtils.showLongToast(context, "当前目录为顶级目录~");
            }
        } else
            loadDirectory(file.getAbsolutePath());
    }
}

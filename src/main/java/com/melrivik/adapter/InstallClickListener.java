/*
 * Install button handler for a download record marked finished. If the file at the record's link
 * path exists, it starts the APK install. Otherwise it deletes the stored record and shows a long
 * toast saying the file is missing.
 */
package com.melrivik.adapter;

import android.view.View;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.bean.SubItem;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppUtils;

import java.io.File;

class InstallClickListener implements View.OnClickListener {

    private final SubItem download;
    final PhoneRootAdapter adapter;

    InstallClickListener(final PhoneRootAdapter adapter, final SubItem download) {
        this.adapter = adapter;
        this.download = download;
    }

    @Override
    public void onClick(View v) {
        // Here the record's link field is treated as a local file path.
        File file = new File(this.download.link);
        if (file.exists()) {
            AppUtils.installApk(this.adapter.context, this.download.link);
        } else {
            // Deletion is keyed by the record's desc value, not by its link.
            DownloadManager
                    .getInstance(this.adapter.context.getApplicationContext())
                    .deleteApkRecord(this.download.desc);
            Toast.makeText(this.adapter.context,
                    R.string.file_not_exist_and_reinstall, Toast.LENGTH_LONG)
                    .show();
        }
    }
}

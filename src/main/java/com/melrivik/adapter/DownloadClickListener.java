/*
 * Starts an APK download for one root-tool row. On tap it builds a target file path from the
 * download directory and the package name, then queues a task with the shared DownloadManager.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.ApkBean;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppUtils;

class DownloadClickListener implements View.OnClickListener {

    final PhoneRootAdapter adapter;
    private final ApkBean item;

    DownloadClickListener(final PhoneRootAdapter adapter, final ApkBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String distFolder = AppUtils.getDownloadApkDir(this.adapter.context);
        // The package name and ".apk" are appended straight onto the directory string, with no
        // separator added here, so package com.example.tool gives a path ending in
        // com.example.tool.apk.
        String distFile = new StringBuilder(String.valueOf(distFolder))
                .append(this.item.pkgName).append(".apk").toString();

        // The manager instance is fetched with the application context, while the task itself gets
        // the adapter's context and Handler together with the item's name, package, address, icon
        // url, path and size.
        DownloadManager manager = DownloadManager
                .getInstance(this.adapter.context.getApplicationContext());

        manager.addApkTask(
                this.adapter.context, this.adapter.handler,
                this.item.name, this.item.pkgName, this.item.address,
                this.item.iconUrl, distFile, this.item.size);
    }
}

/*
 * Receives the result of the FetchUserInfo request started in onDub and decides whether the local
 * libsuplayer.so can be used. On error it falls back to verifyDubFile, which compares the file
 * against the MD5 saved in preferences. On success it compares the file against the MD5 in the
 * fetched FileInfo. Both paths do nothing once the host activity is null or finishing.
 */
package com.melrivik.fragment;

import android.text.TextUtils;

import com.melrivik.bean.FileInfo;
import com.melrivik.bean.ImageItemBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.Md5Utils;

import java.io.File;

class DubCheckCallback implements ApiCallback {

    final LocalVideoFragment owner;
    private final String url;
    private final ImageItemBean video;

    DubCheckCallback(LocalVideoFragment fragment, String localPath, ImageItemBean item) {
        owner = fragment;
        url = localPath;
        video = item;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
            owner.dismissDialog();
            owner.verifyDubFile(url, video);
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
            owner.dismissDialog();
            FileInfo fileInfo = owner.dubChecker.bean;
            // With no FileInfo in the checker nothing more happens; the progress dialog has
            // already been dismissed.
            if (null != fileInfo) {
                File file = new File(url);
                String md5 = Md5Utils.md5File(file);
                // An empty MD5 result is treated like a mismatch, and both offer a fresh download
                // from fileInfo.url instead of opening the dub screen.
                if (TextUtils.isEmpty(md5) || !fileInfo.md5.equals(md5)) {
                    owner.showDubNotice(fileInfo.url, video);
                } else {
                    owner.openFile(video);
                }
            }
        }
    }
}

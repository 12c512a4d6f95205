/*
 * Scans the video directories saved in preferences for .mp4 files and turns each file into an item
 * bean off the main thread. The result is then posted to the fragment's handler, which replaces
 * the fragment's video list and asks it to sort and redraw. If no host activity is attached, the
 * directories loaded earlier are scanned again. If no handler is set, the results are dropped.
 */
package com.melrivik.fragment;

import android.os.Handler;

import com.melrivik.bean.ImageItemBean;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LoadVideosTask implements Runnable {

    final LocalVideoFragment owner;

    LoadVideosTask(LocalVideoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.hostActivity != null) {
            owner.directories = AppPrefs.getLocalVideoPaths(owner.hostActivity);
        }
        // Gathered here and handed over on the main thread, the only one that touches owner.videos.
        final List found = new ArrayList();
        if (owner.directories != null) {
            String directory;
            for (Iterator<String> it = owner.directories.iterator(); it.hasNext(); ) {
                directory = (String) it.next();
                File dir = new File(directory);
                // listFiles returns null for a path that is not a readable directory, so such
                // entries are skipped.
                if (dir.exists() && dir.listFiles() != null) {
                    for (File file : dir.listFiles()) {
                        // The suffix check is case-sensitive, so a name like "clip.MP4" is left
                        // out.
                        if (!file.getName().endsWith(".mp4")) {
                            continue;
                        }
                        ImageItemBean imageItemBean = new ImageItemBean();
                        imageItemBean.name = file.getName();
                        imageItemBean.size = file.length();
                        imageItemBean.url = file.getAbsolutePath();
                        // The file's modification time in milliseconds serves as the item id.
                        imageItemBean.itemId = file.lastModified();
                        if (owner.computeMd5) {
                            // The hash is taken of the absolute path string, not of the file
                            // contents.
                            imageItemBean.desc = AppUtils.md5String(imageItemBean.url);
                        }
                        found.add(imageItemBean);
                    }

                }
            }
        }
        Handler handler = owner.handler3;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // With no list to fill, the results are dropped, but sortAndDisplay still
                    // runs.
                    if (owner.videos != null) {
                        owner.videos.clear();
                        owner.videos.addAll(found);
                    }
                    owner.sortAndDisplay();
                }
            });
        }
    }
}

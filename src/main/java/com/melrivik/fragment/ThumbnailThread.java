/*
 * Worker thread that enqueue feeds and run drains. For each item, run marks it selected, saves its
 * thumbnail through the fragment, then posts a display task. Items are taken from the end of the
 * queue, so the most recently queued rows get thumbnails first. Between empty polls the thread
 * sleeps 100 ms, and it stops when running is false or the host activity is null or finishing.
 */
package com.melrivik.fragment;

import android.os.Build;

import com.melrivik.bean.ImageItemBean;

import java.util.LinkedList;

// Creates thumbnails for queued videos in the background
public class ThumbnailThread extends Thread {

    final LocalVideoFragment owner;
    private LinkedList queue;
    boolean running;

    public ThumbnailThread(LocalVideoFragment fragment) {
        super();
        owner = fragment;
        queue = new LinkedList();
        running = true;
    }

    public void enqueue(ImageItemBean item) {
        synchronized (queue) {
            // selected marks an item the worker has already taken, so it is not queued again; the
            // flag is read and set under the queue lock.
            if (!item.selected) {
                queue.add(item);
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            while (true) {
                ImageItemBean item;
                synchronized (queue) {
                    if (queue.isEmpty())
                        break;
                    item = (ImageItemBean) queue.pollLast();
                    item.selected = true;
                }
                // Returning here ends the thread for good, not just the current batch.
                if (owner.hostActivity == null || owner.hostActivity.isFinishing())
                    return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    owner.saveThumbnail(item.url, item.desc);
                    owner.setThumbnail(item.imageView, String.valueOf(item.position),
                            item.desc);
                }
            }

            try {
                sleep(100L);
            } catch (InterruptedException e) {
            }
        }
    }
}

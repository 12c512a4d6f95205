/*
 * Comparator for ImageItemBean that sorts by itemId, the last-modified time set in loadVideos, in
 * descending order.
 */
package com.melrivik.fragment;

import com.melrivik.bean.ImageItemBean;

import java.util.Comparator;

// Orders videos newest first
class VideoDateComparator implements Comparator {

    final LocalVideoFragment owner;

    VideoDateComparator(LocalVideoFragment fragment) {
        owner = fragment;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByDate((ImageItemBean) first, (ImageItemBean) second);
    }

    public int compareByDate(ImageItemBean first, ImageItemBean second) {
        // Returns 1 when second has the larger itemId, e.g. first 100 and second 200 gives 1, so
        // second sorts first; equal times give 0.
        return second.itemId > first.itemId
                ? 1 : second.itemId == first.itemId ? 0 : -1;
    }
}

/*
 * Callbacks through which the local video list reports row actions and menu expansion to its host.
 */
package com.melrivik.adapter;

import com.melrivik.bean.ImageItemBean;

public interface LocalVideoActionListener {

    void onUpload(ImageItemBean item);

    void onPlay(ImageItemBean item);

    void onItemExpanded(int index);

    void onShare(ImageItemBean item);

    void onDelete(ImageItemBean item);

    void onDub(ImageItemBean item);

}

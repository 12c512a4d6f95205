/*
 * Ties a list position to its ImageView and a selection flag.
 */
package com.melrivik.bean;

import android.widget.ImageView;

public class ImageSlotBean {
    public int position;
    public ImageView imageView;
    public boolean selected;

}

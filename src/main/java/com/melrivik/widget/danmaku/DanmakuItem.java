/*
 * Holds one overlay comment's text, style, cached layout and current position. x and y are
 * relative to viewWidth and viewHeight, which let the view rescale the position when its size
 * changes.
 */
package com.melrivik.widget.danmaku;

import android.graphics.RectF;
import android.text.StaticLayout;

public class DanmakuItem {
    public CharSequence text;
    public StaticLayout layout;
    public RectF bounds;
    public int textColor;
    public int shadowColor;
    public float textSize;
    public float layoutWidth;
    public float x;
    public float y;
    public int viewWidth;
    public int viewHeight;
    public int type;

    public DanmakuItem() {
        this.bounds = new RectF();
    }
}

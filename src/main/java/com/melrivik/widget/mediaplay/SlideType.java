package com.melrivik.widget.mediaplay;

/**
 * Which property a sliding gesture changes: nothing, volume, brightness or progress.
 */
public enum SlideType {
    /**
     * 无效
     */
    NONE,
    /**
     * 处理声音
     */
    VIOCE,
    /**
     * 处理亮度
     */
    LIGHT,
    /**
     * 处理进度
     */
    SEEKBAK;
}

/*
 * Told when loading restarts, when rendering begins and when playback completes.
 */
package com.melrivik.widget.mediaplay.dub;

/**
 * 素材视频渲染监听器
 */
public interface RenderListener {
    void onRenderStart();
    void onRenderReset();
    void onRenderComplete();
}

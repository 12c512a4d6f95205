// Stand-in for the xbfx video player (an ijkplayer derivative whose native renderer is not rebuilt): makes
// the render view a video view draws into.
package com.xbfxmedia.player.widget;

import android.content.Context;

public class XBXFRendView {

    public IRenderView initRenders(Context context) {
        return new SurfaceRenderView(context);
    }
}

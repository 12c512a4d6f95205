// Stand-in for the xbfx video player (an ijkplayer derivative whose native renderer is not rebuilt): the
// player as its listeners see it.
package com.xbfxmedia.player;

public interface IMediaPlayer {

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();
}

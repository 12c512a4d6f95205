/*
 * Plays the tool's preloaded click sound at full left and right volume, priority 0, normal rate;
 * loop value 1 makes SoundPool repeat it once.
 */
package com.melrivik.tools;

class ShutterSoundTask implements Runnable {
    final ShutterCallback callback;

    ShutterSoundTask(ShutterCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // 播放快门声音
        callback.tool.soundPool.play(callback.tool.clickSoundId, 1, 1, 0, 1, 1);
    }
}

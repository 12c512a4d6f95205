/*
 * Per-process setup posted by SpeedController once per newly seen pid. It initializes the Speed
 * helper with the controller's context and then calls Speed.setSpeed with that pid. Because it is
 * posted to a handler, it may run after the first changeSpeed call for the same pid.
 */
package com.melrivik.tools;

import android.app.ActivityManager;

import com.melrivik.utils.Speed;

class SpeedUpTask implements Runnable {
    final SpeedController owner;
    private final ActivityManager.RunningAppProcessInfo processInfo;

    SpeedUpTask(SpeedController owner, ActivityManager.RunningAppProcessInfo processInfo) {
        this.owner = owner;
        this.processInfo = processInfo;
    }

    public void run() {
        Speed.initSpeedMan(owner.context);
        Speed.setSpeed(processInfo.pid);
    }
}

/*
 * Runnable that frees memory by asking ActivityManager to kill the background processes of other
 * apps. When run, it records available memory first. It then kills every package in a running
 * process whose importance value is numerically greater than IMPORTANCE_FOREGROUND, meaning less
 * important. It skips launcher packages, this app and the packages ProcessUtils reports as running
 * in the background. With showResult set, it measures memory again and posts a ProcessCleanToast
 * through the handler 200 ms later.
 */
package com.melrivik.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.melrivik.utils.HandlerUtils;
import com.melrivik.utils.ProcessUtils;

import java.util.List;

class KillBackgroundTask implements Runnable {
    private final Context context;
    private final boolean showResult;
    private final Handler handler;

    KillBackgroundTask(Context context, boolean showResult, Handler handler) {
        this.context = context;
        this.showResult = showResult;
        this.handler = handler;
    }

    public void run() {
        if(context == null)
            return;

        //结束后台进程
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Baseline snapshot taken before any kill, so the later difference reflects what the kills
        // released.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        List<String> homePkgList = ProcessUtils.getHomeAppPackages(context);
        // Any package in this exclusion list is never killed, whatever its importance.
        homePkgList.add(context.getPackageName());
        homePkgList.addAll(ProcessUtils.getRunningBackgroundPackages(context));
        int killCount = 0;
        if(procList != null) {
            for(ActivityManager.RunningAppProcessInfo proc : procList) {
                if(proc.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for(String pkgName : proc.pkgList) {
                        if(!homePkgList.contains(pkgName)) {
                            // Counts package names, not processes: a package listed in two
                            // less-important process entries adds 2 and is killed twice.
                            killCount++;
                            am.killBackgroundProcesses(pkgName);
                        }
                    }
                }
            }
        }

        if(showResult) {
            ActivityManager.MemoryInfo mi2 = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi2);
            // Can be zero or negative when other apps took memory meanwhile, e.g. 1 MB less
            // available gives -1048576; ProcessCleanToast handles that case.
            long releaseMemSize = mi2.availMem - mi.availMem;

            HandlerUtils.postDelayed(handler, new ProcessCleanToast(this, releaseMemSize, context, killCount), 200);
        }
    }
}

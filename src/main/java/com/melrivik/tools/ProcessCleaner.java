/*
 * Runs each cleaning on its own new thread, so callers never block and repeated calls clean in
 * parallel.
 */
package com.melrivik.tools;

import android.content.Context;
import android.os.Handler;

public class ProcessCleaner {
    // 在新线程中结束后台进程
    public static void clean(Context ctx, Handler handler, boolean showResult) {
        new Thread(new KillBackgroundTask(ctx, showResult, handler)).start();
    }
}

/*
 * Runnable posted by KillBackgroundTask that shows the cleaning result as a long toast on the
 * handler's thread.
 */
package com.melrivik.tools;

import android.content.Context;

import com.melrivik.R;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ToastUtils;

class ProcessCleanToast implements Runnable {
    final KillBackgroundTask cleaner;
    private final long freedBytes;
    private final Context context;
    private final int killedCount;

    ProcessCleanToast(KillBackgroundTask cleaner, long freedBytes, Context context, int killedCount) {
        this.cleaner = cleaner;
        this.freedBytes = freedBytes;
        this.context = context;
        this.killedCount = killedCount;
    }

    public void run() {
        // Zero or negative freed memory shows the fixed "nothing to clean" message instead of a
        // count and size.
        if(freedBytes <= 0){
            ToastUtils.showLongToast(context, R.string.toast_no_needto_clear_process);
        } else {
            String notice = AppUtils.formatFileSize(freedBytes);
            // Arguments go in as kill count first, then formatted size, so the string resource's
            // placeholders must follow that order.
            String msg = context.getString(R.string.toast_clear_process_info, killedCount, notice);
            ToastUtils.showLongToast(context, msg);
        }
    }
}

/*
 * Runnable that reports a cancelled Weibo login through LifecycleNotifier's pause notification,
 * then finishes the login activity.
 */
package com.melrivik.activities.threepart;

import com.melrivik.api.LifecycleNotifier;

class LoginCancelTask implements Runnable {

   final LoginToSinaActivity activity;

   LoginCancelTask(LoginToSinaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      LifecycleNotifier.getInstance().notifyPause();
      activity.finish();
   }

}

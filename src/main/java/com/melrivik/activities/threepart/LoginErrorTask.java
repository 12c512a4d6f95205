/*
 * Runnable that reports a failed Weibo login through LifecycleNotifier's destroy notification,
 * then finishes the login activity.
 */
package com.melrivik.activities.threepart;

import com.melrivik.api.LifecycleNotifier;

class LoginErrorTask implements Runnable {

   final LoginToSinaActivity activity;

   LoginErrorTask(LoginToSinaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      LifecycleNotifier.getInstance().notifyDestroy();
      activity.finish();
   }

}

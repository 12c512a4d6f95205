/*
 * Passes saved third-party credentials to the presenter's loginWeibo, mapping platform "qq" to
 * "qq" and "sina" to "weibo". Any other platform does nothing, and a null platform throws.
 */
package com.melrivik.widget;

class ThirdPartyLoginRunnable implements Runnable {
  final LoginPresenter helper;
  private final String platform;
  private final String userId;
  private final String token;
  
  ThirdPartyLoginRunnable(LoginPresenter presenter, String platform, String userId, String token) {
    this.helper = presenter;
    this.platform = platform;
    this.userId = userId;
    this.token = token;
  }

  @Override
  public void run() {
    if (this.platform.equals("qq")){
      this.helper.loginWeibo("qq", this.userId, this.token);
    }else if (this.platform.equals("sina")){
      this.helper.loginWeibo("weibo", this.userId, this.token);
    }
  }
}

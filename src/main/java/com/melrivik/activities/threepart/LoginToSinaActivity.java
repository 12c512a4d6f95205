/*
 * Runs a Weibo SSO login with no layout of its own and turns each outcome into a LifecycleNotifier
 * event before finishing. Success saves the token and sends create, cancel or back sends pause,
 * and failure sends destroy. Authorization starts as soon as views are initialised. The
 * SsoHandler's reply arrives through onActivityResult, which has to forward it.
 */
package com.melrivik.activities.threepart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrivik.activities.base.BaseActivity;
import com.melrivik.api.LifecycleNotifier;
import com.melrivik.utils.auth.QqAuth;
import com.melrivik.utils.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 新浪登录界面
 */
public class LoginToSinaActivity extends BaseActivity implements WeiboAuthListener {
   private Context context2;

   private SsoHandler ssoHandler;

   @Override
   protected void initViews() {
      context2 = this;
      ssoHandler = new SsoHandler(this, QqAuth.getInstance(context2).getAuthInfo());
      // Starts authorization right away with this activity as the listener, so the callbacks below
      // decide when the screen closes.
      ssoHandler.authorize(this); // 调用新浪微博授权登录
   }

   @Override
   protected int getLayoutId() {
      return 0;
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // SSO 授权回调 重要：发起SSO登陆的Activity必须重写onActivityResult
      if (ssoHandler != null) {
         ssoHandler.authorizeCallBack(requestCode, resultCode, data);
      }
   }

   /**
    * 返回键监听
    */
   @Override
   public void onBackPressed() {
      super.onBackPressed();
      LifecycleNotifier.getInstance().notifyPause();
   }

   /**
    * WeiboAuthListener 取消授权回调
    */
   @Override
   public void onCancel() {
      // Posted to the handler rather than run inline; the task sends pause and then finishes.
      handler.post(new LoginCancelTask(this));
   }

   /**
    * WeiboAuthListener 授权完成
    */
   @Override
   public void onComplete(Bundle bundle) {
      Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
      if (accessToken.isSessionValid()) {
         WeiboAuth.saveToken(context2, accessToken);
         LifecycleNotifier.getInstance().notifyCreate();
         finish();
      } else {
         // An invalid token is treated like an SDK error, so it ends through the same
         // destroy-and-finish path.
         onWeiboException(null);
      }
   }

   /**
    * WeiboAuthListener 授权失败
    */
   @Override
   public void onWeiboException(WeiboException exception) {
      handler.post(new LoginErrorTask(this));
   }

}

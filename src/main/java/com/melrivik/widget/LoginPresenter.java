/*
 * Runs QQ and Weibo login for an activity: each button calls doLogin, which shows a loading dialog
 * and starts that platform's flow. Outcomes reach the presenter as QQ callbacks, or as
 * LifecycleNotifier callbacks for Weibo, and are posted as runnables to the given handler. release
 * must be called when done, to unregister and to drop the handler, dialog and activity.
 */
package com.melrivik.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.melrivik.R;
import com.melrivik.api.LifecycleListener;
import com.melrivik.api.LifecycleNotifier;
import com.melrivik.dialog.LoadingDialog;
import com.melrivik.net.request.LoginRequest;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.auth.QqAuth;
import com.melrivik.utils.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class LoginPresenter implements LifecycleListener {
    Activity activity;
    Handler handler;
    /**
     * While non-null it also marks a login in progress, so doLogin starts nothing new.
     */
    private LoadingDialog loginHelper;
    LoginRequest weiboTask;

    public LoginPresenter(Activity activity, View view, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
        view.findViewById(R.id.activity_login_layout_2_qq_login).setOnClickListener(new QqLoginClickListener(this));
        view.findViewById(R.id.activity_login_layout_2_weibo_login).setOnClickListener(new WeiboLoginClickListener(this));
    }

    private void startLogin(String type) {
        if(type.equals("qq")) {
            // QQ login runs with scope "all"; its result arrives in QqLoginListener.
            QqAuth.getInstance(this.activity).getTencent().login(this.activity, "all", new QqLoginListener(this));
        } else if(type.equals("sina")) {
            // Registered before the Weibo screen opens, so the lifecycle callbacks from that flow
            // reach this presenter; release unregisters it.
            LifecycleNotifier.getInstance().addListener(this);
            AppNavigator.openLoginToSina(this.activity);
        }
    }

    final void doLogin(String message, String type) {
        if(this.loginHelper == null) {
            this.loginHelper = LoadingDialog.create(this.activity, message);
            this.loginHelper.show();
            this.startLogin(type);
        }
    }

    @Override
    public void onCreate() {
        Oauth2AccessToken token = WeiboAuth.readAccessToken(this.activity);
        this.postLogin("sina", token.getUid(), token.getToken());
    }

    public void loginWeibo(String platform, String openId, String accessToken) {
        // The result goes to LoginResultListener, which clears weiboTask when it is done.
        this.weiboTask = new LoginRequest(this.activity, platform, openId, accessToken, new LoginResultListener(this));
        this.weiboTask.execute();
    }

    public void postLogin(String platform, String openId, String accessToken) {
        // Posting defers the login to the handler's thread instead of running it inside the SDK or
        // lifecycle callback.
        this.handler.post(new ThirdPartyLoginRunnable(this, platform, openId, accessToken));
    }

    @Override
    public void onDestroy() {
        // The lifecycle callbacks are reused for auth results: onDestroy posts the failure handling
        // and onPause posts the cancel handling.
        this.handler.post(new AuthFailRunnable(this));
    }

    @Override
    public void onPause() {
        this.handler.post(new AuthCancelRunnable(this));
    }

    public void stopLoginHelper() {
        // Clearing loginHelper after dismiss lets doLogin start a login again.
        if(this.loginHelper != null) {
            this.loginHelper.dismiss();
            this.loginHelper = null;
        }
    }

    public void release() {
        // Drops every pending runnable, so no auth result is handled after release; the activity
        // reference is cleared last.
        LifecycleNotifier.getInstance().removeListener(this);
        if(this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

        this.stopLoginHelper();
        this.weiboTask = null;
        this.activity = null;
    }
}

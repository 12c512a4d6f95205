// Stand-in for the Sina Weibo SDK (3.x API), which is not served: a sign-in service that makes up no
// account, so every authorization ends on the listener's onCancel.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * Neither the Weibo client nor its web sign-in can be had, so the authorization is cancelled at
     * once.
     */
    public void authorize(WeiboAuthListener listener) {
        listener.onCancel();
    }

    /**
     * No SSO activity is ever started, so no result belongs to this handler.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

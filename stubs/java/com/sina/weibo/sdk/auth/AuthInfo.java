// Stand-in for the Sina Weibo SDK (3.x API), which is not served: the app's Weibo key, redirect URL and
// scope. The stand-in SsoHandler signs nobody in, so nothing reads them.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * This keeps none of its arguments, unlike the SDK's AuthInfo, which holds them.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}

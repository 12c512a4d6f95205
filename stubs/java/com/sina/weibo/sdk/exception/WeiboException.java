// Stand-in for the Sina Weibo SDK (3.x API), which is not served: the error type of a failed authorization.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}

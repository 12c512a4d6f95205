/*
 * Receives the asynchronous reply to an AnalyticsReporter post and writes the decoded body to the
 * log, on success and on failure alike. Nothing is passed back to the reporter.
 */
package com.melrivik.net.request;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrivik.utils.LogUtils;

class AnalyticsResponseHandler extends AsyncHttpResponseHandler {
    final AnalyticsReporter owner;

    AnalyticsResponseHandler(AnalyticsReporter reporter){
        this.owner = reporter;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Bodies are decoded with the charset that getCharset() reports. A null body logs nothing.
        if(responseBody!=null){
            try {
                // Any exception thrown while decoding or logging is caught and ignored, so this
                // callback never throws.
                String str = new String(responseBody, this.getCharset());
                LogUtils.infoWithTag("TAG","OnSuccess: status:"+statusCode+"  str:"+str);
             } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Unlike onSuccess, only an unsupported charset is caught here, and its stack trace is
        // printed. A null body logs nothing.
        if(responseBody!=null){
            try {
                String str = new String(responseBody, this.getCharset());
                LogUtils.verboseFormat("TAG", "OnFailure: status:" + statusCode + "  str:" + str);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}

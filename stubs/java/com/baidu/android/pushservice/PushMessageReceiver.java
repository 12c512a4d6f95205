// Stand-in for the Baidu push SDK, which is not served: the receiver base class through which the push
// service hands an app its bind results, pass-through messages and notification events.
//
// Protocol (names in PushConstants). onReceive turns the intent it is handed into one callback:
//   action "com.baidu.android.pushservice.action.RECEIVE", extra "method" (String) names the callback:
//     "method_bind"     -> onBind(ctx, "error_msg" int, "app_id", "user_id", "channel_id", "request_id")
//     "method_unbind"   -> onUnbind(ctx, "error_msg" int, "request_id")
//     "method_set_tags" -> onSetTags(ctx, "error_msg" int, "success_tags", "fail_tags", "request_id")
//     "method_del_tags" -> onDelTags(ctx, "error_msg" int, "success_tags", "fail_tags", "request_id")
//     "method_listtags" -> onListTags(ctx, "error_msg" int, "tags", "request_id")
//     (tag lists are String ArrayList extras; "error_msg" defaults to 0, other extras to null)
//   action "com.baidu.android.pushservice.action.MESSAGE"
//     -> onMessage(ctx, "message_string", "extra_extra_custom_content")
//   action "com.baidu.android.pushservice.action.notification.ARRIVED"
//     -> onNotificationArrived(ctx, "notification_title", "notification_content", "extra_extra_custom_content")
//   action "com.baidu.android.pushservice.action.notification.CLICK"
//     -> onNotificationClicked(ctx, "notification_title", "notification_content", "extra_extra_custom_content")
// Any other action or method is ignored. PushManager.startWork sends the "method_bind" intent itself,
// addressed to the app's package, so the manifest must declare the app's receiver with an intent filter
// for these actions.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushConstants.ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
            int errorCode = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
            String requestId = intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID);
            if (PushConstants.METHOD_BIND.equals(method)) {
                onBind(context, errorCode, intent.getStringExtra(PushConstants.EXTRA_APP_ID),
                        intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                        intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID), requestId);
            } else if (PushConstants.METHOD_UNBIND.equals(method)) {
                onUnbind(context, errorCode, requestId);
            } else if (PushConstants.METHOD_SET_TAGS.equals(method)) {
                onSetTags(context, errorCode, intent.getStringArrayListExtra(PushConstants.EXTRA_SUCCESS_TAGS),
                        intent.getStringArrayListExtra(PushConstants.EXTRA_FAIL_TAGS), requestId);
            } else if (PushConstants.METHOD_DEL_TAGS.equals(method)) {
                onDelTags(context, errorCode, intent.getStringArrayListExtra(PushConstants.EXTRA_SUCCESS_TAGS),
                        intent.getStringArrayListExtra(PushConstants.EXTRA_FAIL_TAGS), requestId);
            } else if (PushConstants.METHOD_LIST_TAGS.equals(method)) {
                onListTags(context, errorCode, intent.getStringArrayListExtra(PushConstants.EXTRA_TAGS), requestId);
            }
        } else if (PushConstants.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING),
                    intent.getStringExtra(PushConstants.EXTRA_EXTRA));
        } else if (PushConstants.ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_CONTENT),
                    intent.getStringExtra(PushConstants.EXTRA_EXTRA));
        } else if (PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_CONTENT),
                    intent.getStringExtra(PushConstants.EXTRA_EXTRA));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}

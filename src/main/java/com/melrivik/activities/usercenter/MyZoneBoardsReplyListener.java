package com.melrivik.activities.usercenter;

import com.melrivik.R;
import com.melrivik.widget.myzone.ReplyListener;

/**
 * Fills the reply bar when replying to a board message.
 */
class MyZoneBoardsReplyListener implements ReplyListener {
    final MyZoneActivity activity;

    MyZoneBoardsReplyListener(MyZoneActivity a) {
        activity = a;
    }

    @Override
    public void onReply(String s, String s1, String s2) {
        // names longer than six characters are cut
        String s3 = s.length() > 6 ? s.substring(0, 6) : s;
        activity.replyLayout.insertReply(s1, activity.getString(R.string.text_msg_boards_reply, new Object[]{
                s3
        }));
    }
}

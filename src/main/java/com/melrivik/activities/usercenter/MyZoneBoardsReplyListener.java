/*
 * Puts a reply target into the zone screen's reply layout, labelled from the user's name through
 * the message board reply string.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.R;
import com.melrivik.widget.myzone.ReplyListener;

class MyZoneBoardsReplyListener implements ReplyListener {
    final MyZoneActivity activity;

    MyZoneBoardsReplyListener(MyZoneActivity a) {
        activity = a;
    }

    @Override
    public void onReply(String user, String replyId, String originId) {
        // names longer than six characters are cut
        String shortName = user.length() > 6 ? user.substring(0, 6) : user;
        // A 10-character name is cut to its first 6 characters before formatting.
        activity.replyLayout.insertReply(replyId, activity.getString(R.string.text_msg_boards_reply, new Object[]{
                shortName
        }));
    }
}

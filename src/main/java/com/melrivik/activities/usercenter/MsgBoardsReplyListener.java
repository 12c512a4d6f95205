/*
 * Passes a chosen reply target to the message board's reply layout, labelled with a string built
 * from the user's name.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.R;
import com.melrivik.widget.myzone.ReplyListener;

class MsgBoardsReplyListener implements ReplyListener {

    final MyZoneMsgBoardsActivity activity;

    MsgBoardsReplyListener(MyZoneMsgBoardsActivity host) {
        activity = host;
    }

    @Override
    public void onReply(String user, String replyId, String originId) {
        // names longer than six characters are cut
        String shortName = user.length() > 6 ? user.substring(0, 6) : user;
        // Example: a 9-character name keeps its first 6 characters, and the reply id is passed
        // along with the label.
        activity.replyLayout.insertReply(replyId, activity.getString(R.string.text_msg_boards_reply, new Object[]{shortName}));
    }
}

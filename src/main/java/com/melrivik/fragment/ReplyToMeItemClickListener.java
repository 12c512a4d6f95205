/*
 * Makes a tapped reply row the target of ReplyToMeFragment's next post. It reads the row index
 * from the view's tag, sets isBoardReply and replyToId, and quotes the row in the reply box.
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.ReplyBean;

final class ReplyToMeItemClickListener implements View.OnClickListener {
    final ReplyToMeFragment owner;

    ReplyToMeItemClickListener(ReplyToMeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        int location;
        try {
            // A null or non-numeric tag throws and is caught below, so the tap does nothing.
            location = Integer.parseInt(v.getTag().toString());
        } catch (Exception exception) {
            return;
        }

        ReplyBean bean = (ReplyBean) owner.items.get(location);
        // msgType 1 marks a board reply, sent to the message owner's user id.
        owner.isBoardReply = (bean.msgType == 1);
        if(owner.isBoardReply) {
            String userName = bean.authorName;
            // A name of more than 6 characters keeps only its first 6, so an 8-character name is
            // cut to 6.
            if(userName.length() > 6) {
                userName = userName.substring(0, 6);
            }

            owner.replyToId = bean.msgOwnUserId;
            owner.replyLayout.insertReply(bean.id, owner.getString(R.string.text_msg_boards_reply, new Object[] {userName}));
        } else {
            // Any other reply targets the post and quotes the row's floor.
            owner.replyToId = bean.postId;
            owner.replyLayout.insertReply(bean.id, owner.getString(R.string.text_span, new Object[] {bean.floor}));
        }
    }
}

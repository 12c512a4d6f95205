/*
 * Turns a tap on a reply row into the reply target for ReplyToMeAltFragment. It reads the row
 * index from the view's tag, sets isBoardReply and replyToId, and inserts a quote into the reply
 * box.
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.ReplyBean;

final class ReplyToMeAltItemClickListener implements View.OnClickListener {
    final ReplyToMeAltFragment owner;

    ReplyToMeAltItemClickListener(ReplyToMeAltFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        int location;
        try {
            // A missing or non-numeric tag throws and is caught here, so the tap is ignored.
            location = Integer.parseInt(v.getTag().toString());
        } catch (Exception e) {
            return;
        }
        ReplyBean bean = (ReplyBean) owner.items.get(location);
        // msgType 1 counts as a board reply, addressed to the message owner's user id.
        owner.isBoardReply = (bean.msgType == 1);
        if (owner.isBoardReply) {
            String name = bean.authorName;
            // Names longer than 6 characters are cut, so a 9-character name keeps only its first
            // 6.
            if (name.length() > 6)
                name = name.substring(0, 6);
            owner.replyToId = bean.msgOwnUserId;
            owner.replyLayout.insertReply(bean.id, owner.getString(R.string.text_msg_boards_reply, new Object[] {
                name
            }));
        } else {
            // Other replies target the post and quote the row's floor.
            owner.replyToId = bean.postId;
            owner.replyLayout.insertReply(bean.id, owner.getString(R.string.text_span, new Object[] {
                bean.floor
            }));
        }
    }
}

/*
 * Validates a send tap in ReplyToMeFragment. A non-board reply with no target gets a long toast,
 * and empty text is ignored. Otherwise the emoji panel and keyboard close and a progress dialog is
 * shown.
 */
package com.melrivik.fragment;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.ToastUtils;

final class ReplyToMeSendClickListener implements View.OnClickListener {
    final ReplyToMeFragment owner;

    ReplyToMeSendClickListener(ReplyToMeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Board replies skip the target check; other replies need replyToId set by tapping a row.
        if (!owner.isBoardReply && TextUtils.isEmpty(owner.replyToId)) {
            Resources res = owner.hostActivity.getResources();
            ToastUtils.showLongToast(owner.hostActivity, res.getString(R.string.toast_choice_one_to_reply));
        } else if(!TextUtils.isEmpty(owner.replyLayout.getContent())) {
            owner.replyLayout.hideEmojiPanel();
            KeyboardUtils.hideKeyboard(owner.hostActivity, owner.replyLayout.getContentEdit());
            Resources res = owner.hostActivity.getResources();
            // The post callbacks dismiss this dialog when the post finishes.
            owner.showDialog(res.getString(R.string.load_replying));
        }
    }

}

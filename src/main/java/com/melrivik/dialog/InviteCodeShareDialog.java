/*
 * Holds an invite code, a user name and three resource strings that its three share-button
 * listeners read when clicked. The constructor fills the strings from resources, formatting the
 * invite code into the share content. initView sets fixed title and notice text and gives each of
 * the Weixin, QQ and Qzone buttons a listener holding this dialog.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrivik.R;

public class InviteCodeShareDialog extends GiftDialog {
    /**
     * Fields are package-private because the share listeners read them directly on click.
     */
    String inviteCode;
    String inviteUrl;
    String shareTitle;
    String shareContent;
    String userName;

    public InviteCodeShareDialog(Context context, String inviteCode, String userName, String inviteContent) {
        super(context);
        this.inviteCode = inviteCode;
        this.userName = userName;
        // The invite code is substituted into the content resource, so every share target sends
        // the same text.
        shareContent = context.getString(R.string.dialog_share_invite_content, inviteCode);
        shareTitle = context.getString(R.string.dialog_share_invite_title);
        // Only the QQ and Qzone listeners send this resource URL; the Weixin listener builds its
        // own from inviteCode and userName.
        inviteUrl = context.getString(R.string.dialog_share_invite_url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_invite_code;
    }

    @Override
    public void initView(View view) {
        // Clearing FLAG_ALT_FOCUSABLE_IM makes the window's interaction with the input method
        // follow its normal focusability again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("分享邀请码");
        ((TextView) view.findViewById(R.id.dialog_notice_view)).setText("分享我的邀请码给好友");
        view.findViewById(R.id.dialog_share_invite_code_weixin).setOnClickListener(
                new InviteCodeWeixinListener(this));
        view.findViewById(R.id.dialog_share_invite_code_qq).setOnClickListener(
                new InviteCodeQqListener(this));
        view.findViewById(R.id.dialog_share_invite_code_qqzone).setOnClickListener(
                new InviteCodeQqZoneListener(this));
    }
}

/*
 * Shows caller-supplied title and notice text with a share panel made visible at once, and stores
 * the URL, title, text and image that its QQ, Weixin friend and Weixin circle listeners send. Each
 * listener reads those package-private fields on click and then dismisses the dialog.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;

public class ShareDialog extends GiftDialog {
    private String title;
    private String notice;

    /**
     * Package-private so the three share listeners can read them directly.
     */
    String shareUrl;
    String shareTitle;
    String shareText;
    String shareImage;

    public ShareDialog(Context context, String dialogTitle,
            String dialogNotice, String sharedTitle,
            String sharedText, String sharedImage, String sharedUrl) {
        super(context);
        title = dialogTitle;
        notice = dialogNotice;
        shareUrl = sharedUrl;
        shareTitle = sharedTitle;
        shareText = sharedText;
        shareImage = sharedImage;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_notice_view)).setText(notice);
        // The panel is shown from the start, unlike ScreenshotDialog, which waits for a
        // share-button press.
        view.findViewById(R.id.dialog_screenshots_share_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.image_qq_friend).setOnClickListener(new ShareQqListener(this));
        view.findViewById(R.id.image_weixin_friend).setOnClickListener(new ShareWeixinListener(this));
        view.findViewById(R.id.image_weixin_friend_circle).setOnClickListener(new ShareWeixinCircleListener(this));
    }
}

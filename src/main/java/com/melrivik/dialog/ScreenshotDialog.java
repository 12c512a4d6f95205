/*
 * Shows a screenshot bitmap in a dialog sized to the screen and bitmap orientation, with a close
 * button and a share button. The share button hides itself and reveals a panel of QQ, Weixin
 * friend and Weixin circle targets, each sharing the image file at imagePath. Back first hides
 * that panel again and only a second back goes on to the default handling.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.utils.DensityUtils;

public class ScreenshotDialog extends GiftDialog {
    /**
     * Package-private with the path so the share listeners can read them.
     */
    Context context;
    /**
     * The file path, not the bitmap, is what the share listeners send.
     */
    String imagePath;
    Bitmap screenshot;

    private ImageView closeView;
    private ImageView screenshotView;
    private LinearLayout qqFriendLayout;
    private LinearLayout weixinCircleLayout;
    private LinearLayout weixinFriendLayout;

    /**
     * Both views are package-private because ScreenshotShareToggleListener swaps their visibility.
     */
    View shareLayout;
    Button shareButton;

    public ScreenshotDialog(Context context,
            String filePath, Bitmap bitmap) {
        super(context);
        this.context = context;
        screenshot = bitmap;
        imagePath = filePath;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_screenshots;
    }

    @Override
    public void initView(View view) {
        // Orientation is judged by comparing display width and height in pixels, not from the
        // configuration.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // With a landscape screen a wide bitmap lets the window wrap its content, while a tall one
        // is pinned to 280 dp wide; height always wraps.
        if (width > height) {// 说明在横屏界面下
            // The bitmap must be non-null here, since its size is read before it is shown.
            if (screenshot.getWidth() > screenshot.getHeight()) {
                this.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                this.getWindow().getAttributes().width = DensityUtils
                        .dpToPx(context, 280.0F);
            }
            this.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {// 说明是竖屏模式
            // On a portrait screen the width wraps; a wide bitmap fixes the window height to the
            // bitmap's pixel height. Example: a 1920x1080 bitmap sets height to 1080 px.
            this.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (screenshot.getWidth() > screenshot.getHeight()) {
                this.getWindow().getAttributes().height = screenshot.getHeight();
            } else {
                this.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        screenshotView = (ImageView) view.findViewById(R.id.img_screenshot);
        screenshotView.setImageBitmap(screenshot);
        closeView = (ImageView) view.findViewById(R.id.dialog_screenshots_close);
        closeView.setOnClickListener(new ScreenshotCloseListener(this));

        shareLayout = view.findViewById(R.id.dialog_screenshots_share_layout);
        shareButton = (Button) view.findViewById(R.id.btn_share);
        // Pressing share reveals the panel; hiding it again is done only by onBackPressed.
        shareButton.setOnClickListener(new ScreenshotShareToggleListener(this));

        qqFriendLayout = (LinearLayout) view.findViewById(R.id.image_qq_friend);
        weixinFriendLayout = (LinearLayout) view.findViewById(R.id.image_weixin_friend);
        weixinCircleLayout = (LinearLayout) view.findViewById(R.id.image_weixin_friend_circle);

        qqFriendLayout.setOnClickListener(new ScreenshotQqShareListener(this));
        weixinFriendLayout.setOnClickListener(new ScreenshotWeixinShareListener(this));
        weixinCircleLayout.setOnClickListener(new ScreenshotWeixinCircleShareListener(this));
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before initView has bound the views.
        if (shareLayout != null && shareLayout.isShown()) {
            // INVISIBLE keeps the panel's space in the layout, so the dialog does not resize.
            shareLayout.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}

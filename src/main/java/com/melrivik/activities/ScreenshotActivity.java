/*
 * Shows a screenshot in a dialog-sized window and offers it for sharing. The image is read from
 * the "src_path" extra, rotated by the "rotation" extra on releases before Lollipop, written as
 * JPEG to "des_path" and displayed. shareMode 0 means the share button is showing and the share
 * panel is hidden; any other value means the reverse. onResume and onBackPressed keep the views in
 * step with shareMode. The three share buttons and the close button each get their own listener
 * class.
 */
package com.melrivik.activities;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.activities.base.BaseActivity;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.LogUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotActivity extends BaseActivity
{

    private String desPath;
    String srcPath;
    private ImageView closeButton;
    private ImageView screenshotView;
    Button shareButton;
    LinearLayout shareLayout;
    private LinearLayout qqFriendButton;
    private LinearLayout weixinFriendButton;
    private LinearLayout weixinCircleButton;
    /**
     * Degrees from the "rotation" extra, read in setupWindow. The values 90 and 270 also change
     * which window side is sized.
     */
    private int rotation;
    /**
     * The longer side of the display in pixels, set in setupWindow whatever the current
     * orientation.
     */
    private int screenHeight;

    int shareMode = 0;

    // Rotates the bitmap (only below API 21), writes it as JPEG to the given path and returns it
    public static Bitmap compressBitmapToFile(Bitmap bitmap, String des,
                                              int rotation)
    {
        FileOutputStream fos = null;
        // The matrix stays identity from Lollipop on, so the copy keeps the source orientation
        // there. Filtering is on for the copy.
        Matrix matrix = new Matrix();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            matrix.preRotate(rotation);
        }
        Bitmap b1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // A failure to open or write the file is only logged. The rotated bitmap is still
        // returned, so the caller shows an image that may not be on disk. JPEG quality is 80.
        try
        {
            fos = new FileOutputStream(des);
            b1.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        }
        catch (Exception e)
        {
            LogUtils.verbose("act saveBitmapToFile Exception");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    fos = null;
                }
                catch (IOException ignored)
                {
                }
            }
        }
        return b1;
    }

    /**
     * Relies on rotation and screenHeight from setupWindow, so setupWindow must run first. Nothing
     * is decoded or shown when "des_path" is missing, and nothing is shown when the source file
     * cannot be decoded.
     */
    @Override
    protected void initViews()
    {
        srcPath = getIntent().getStringExtra("src_path");
        desPath = getIntent().getStringExtra("des_path");
        closeButton = ((ImageView)findViewById(R.id.img_close));
        screenshotView = ((ImageView)findViewById(R.id.img_screenshot));
        shareButton = ((Button)findViewById(R.id.btn_share));
        shareLayout = ((LinearLayout)findViewById(
                R.id.dialog_screenshots_share_layout));
        shareButton.setOnClickListener(new ScreenshotToggleListener(this));

        qqFriendButton = ((LinearLayout)findViewById(R.id.image_qq_friend));
        weixinFriendButton = ((LinearLayout)findViewById(
                R.id.image_weixin_friend));
        weixinCircleButton = ((LinearLayout)findViewById(
                R.id.image_weixin_friend_circle));

        qqFriendButton.setOnClickListener(new ScreenshotShareListener(this));

        weixinFriendButton.setOnClickListener(new ScreenshotSharePlatformListener(
                this));

        weixinCircleButton.setOnClickListener(new ScreenshotShareLinkListener(
                this));

        this.closeButton.setOnClickListener(new ScreenshotCloseClickListener(this));

        if (desPath != null)
        {
            Bitmap srcbitmap = BitmapFactory.decodeFile(srcPath);
            if (srcbitmap != null)
            {
                Bitmap savedBitmap = compressBitmapToFile(srcbitmap, desPath,
                        rotation);
                // Portrait images get a fixed height of the long screen side minus 200 dp, with 10
                // dp margins all round. For example, at 1920 px and a density of 3 the height is
                // 1920 − 600 = 1320 px. Landscape images keep the layout's size.
                if (savedBitmap.getWidth() < savedBitmap.getHeight()) {
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    screenHeight - DensityUtils.dpToPx(
                                            getApplicationContext(),
                                            200.0F));
                    layoutParams.topMargin = DensityUtils.dpToPx(
                            getApplicationContext(), 10.0F);
                    layoutParams.leftMargin = DensityUtils.dpToPx(
                            getApplicationContext(), 10.0F);
                    layoutParams.rightMargin = DensityUtils.dpToPx(
                            getApplicationContext(), 10.0F);
                    layoutParams.bottomMargin = DensityUtils.dpToPx(
                            getApplicationContext(), 10.0F);
                    screenshotView.setLayoutParams(layoutParams);
                }
                // The bitmap is set as the background, and the tag carries the path of the written
                // JPEG.
                screenshotView.setBackgroundDrawable(new BitmapDrawable(
                        savedBitmap));
                screenshotView.setTag(desPath);
                LogUtils.verbose("srcbitmap is not null");
            }
            else
            {
                LogUtils.verbose("srcbitmap is null");
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_screenshot;
    }

    /**
     * Click listeners are detached and container children removed before the base teardown.
     */
    @Override
    protected void removeContentViews()
    {
        if (closeButton != null) {
            this.closeButton.setOnClickListener(null);
            closeButton = null;
        }
        screenshotView = null;

        if (shareButton != null) {
            shareButton.setOnClickListener(null);
            shareButton = null;
        }
        if (shareLayout != null) {
            shareLayout.removeAllViews();
            shareLayout = null;
        }
        if (qqFriendButton != null) {
            qqFriendButton.setOnClickListener(null);
            qqFriendButton.removeAllViews();
            qqFriendButton = null;
        }
        if (weixinFriendButton != null) {
            weixinFriendButton.setOnClickListener(null);
            weixinFriendButton.removeAllViews();
            weixinFriendButton = null;
        }
        if (weixinCircleButton != null) {
            weixinCircleButton.setOnClickListener(null);
            weixinCircleButton.removeAllViews();
            weixinCircleButton = null;
        }
        super.removeContentViews();
    }

    /**
     * Reads rotation and measures the display, swapping sides so screenWidth is the shorter side
     * and screenHeight the longer: 1920 × 1080 gives width 1080 and height 1920. For 0 or 180
     * degrees the window width is the short side minus 60 dp and the height wraps. For 90 or 270
     * the height takes that value and the width wraps. At density 3 that value is 1080 − 180 = 900
     * px.
     */
    @Override
    protected void setupWindow()
    {
        super.setupWindow();
        rotation = getIntent().getIntExtra("rotation", 0);

        DisplayMetrics displayMetrics =
                DensityUtils.getDisplayMetrics(this);

        int screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;

        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            screenWidth = displayMetrics.heightPixels;
            this.screenHeight = displayMetrics.widthPixels;
        }
        if ((rotation != 90) && (rotation != 270))
            getWindow().setLayout(screenWidth -
                    DensityUtils.dpToPx(this, 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        else {
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, screenWidth -
                    DensityUtils.dpToPx(this, 60.0F));
        }
        setGestureEnabled(false);
    }

    /**
     * An open share panel is closed first and shareMode is reset to 0. Only with the panel hidden
     * does back leave the screen.
     */
    @Override
    public void onBackPressed()
    {
        if (shareLayout.isShown()) {
            shareLayout.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            shareMode = 0;
        }
        else {
            super.onBackPressed();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The views are set from shareMode before the base onResume runs, so returning to the screen
     * restores whichever of the button and the panel was last showing.
     */
    @Override
    public void onResume()
    {
        if (shareMode == 0) {
            shareButton.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.INVISIBLE);
        } else {
            shareButton.setVisibility(View.INVISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
        }

        super.onResume();
    }
}

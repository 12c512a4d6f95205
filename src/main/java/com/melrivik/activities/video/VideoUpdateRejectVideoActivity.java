/*
 * Lets a logged-in user edit the title and description of a video post and submit it again, while
 * previewing the video in a VideoViewEx. readIntent takes the post id, url, title and content from
 * the intent, and initData fills the inputs and the player with them. The submit menu checks
 * login, validates the trimmed fields and shows a loading dialog; onLoadingShown then starts
 * FetchTextByKey with the stored title and content. Orientation changes switch the player between
 * fullscreen and normal, hiding or showing the title bar and form and toggling the window
 * fullscreen flag. Emoji picks are inserted into the description.
 */
package com.melrivik.activities.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.data.remote.model.FetchTextByKey;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;
import com.melrivik.widget.mediaplay.VideoViewEx;
import com.melrivik.widget.reply.OnEmojiSelectedListener;
import com.melrivik.widget.reply.ReplyContentEditText;
import com.melrivik.widget.reply.ReplyEmojiLayout;

public class VideoUpdateRejectVideoActivity extends TitleActivity implements
        OnEmojiSelectedListener {

    private String postId;
    private String url;
    private String title;
    private String content;

    private VideoViewEx videoView;

    private View uploadLayout;
    private EditText titleInput;
    ReplyContentEditText describeInput;
    private ImageView emojiButton;
    /**
     * onBackPressed hides this view first when it is visible instead of finishing.
     */
    View actionView;
    private ReplyEmojiLayout emojiLayout;

    /**
     * Both listeners are created along with the activity and set on describeInput in initViews.
     */
    private View.OnTouchListener touchListener = new VideoUpdateRejectTouchListener(
            this);
    private View.OnFocusChangeListener focusListener = new VideoUpdateRejectFocusListener(
            this);

    
    FetchTextByKey submitTask;
    
    
    /**
     * Checks the trimmed title and shows at most one toast: empty gives the missing-title message,
     * 1 to 5 characters the too-short one; e.g. "  abc  " trims to 3 and fails.
     */
    private boolean isTitleValid(EditText inputTitle) {
        String title = inputTitle.getText().toString().trim();
        boolean isValid = true;

        if (title.length() == 0) {
            isValid = false;
            ToastUtils.showToast(inputTitle.getContext(),
                    context.getString(R.string.toast_must_has_title));

        } else if (title.length() < 6) {
            isValid = false;
            ToastUtils.showToast(inputTitle.getContext(),
                    context.getString(R.string.toast_title_length_too_samll));
        }

        return isValid;
    }

    /**
     * Same as the title check with a 15-character minimum; a 14-character description fails with
     * the too-short toast.
     */
    private boolean isContentValid(EditText inputDescribe) {
        String content = inputDescribe.getText().toString().trim();
        boolean isValid = true;

        if (content.length() == 0) {
            isValid = false;
            ToastUtils.showToast(inputDescribe.getContext(),
                    context.getString(R.string.toast_must_has_content));

        } else if (content.length() < 15) {
            isValid = false;
            ToastUtils.showToast(inputDescribe.getContext(),
                    context.getString(R.string.toast_content_length_too_samll));
        }

        return isValid;
    }

    @Override
    protected void onMenuClick(int position) {
        // When not logged in, nothing is stored or sent; a toast shows and the login screen opens.
        if (!SessionManager.getInstance(context).isLoggedIn()) {
            ToastUtils.showLongToast(context, R.string.toast_unlogin_2_action);
            AppNavigator.openLogin(this);
        } else {
            // The untrimmed text is stored; the checks trim only to measure length, so the
            // submitted values keep any surrounding spaces.
            title = titleInput.getText().toString();
            content = describeInput.getText().toString();

            // The && short-circuits, so the description is not checked and no second toast appears
            // when the title fails.
            if (isTitleValid(titleInput) && isContentValid(describeInput)) {
                // The request itself is sent from onLoadingShown once this dialog appears.
                showLoadingDialog(context
                        .getString(R.string.toast_upload_reject_video));
            }

        }
    }

    /**
     * When landscape is allowed the argument decides; otherwise the result is videoView.isReady()
     * whatever is passed, e.g. true with landscape disallowed and the player not ready gives
     * normal size.
     */
    public void setVideoFullscreen(boolean isFullscreen) {
        boolean needFullscreen = videoView.isReady();
        if (videoView.isLandscapeAllowed()) {
            needFullscreen = isFullscreen;
        }

        videoView.setVideoHeight(needFullscreen);
        if (needFullscreen) {
            setTitleVisibility(View.GONE);
        } else {
            setTitleVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
        // Message 1 carries the requested screen orientation in arg2.
        case 1:
            setRequestedOrientation(msg.arg2);
            break;
        }

        // Every message, handled or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_update_reject_layout;
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(title);
        setActionBarMenu(R.string.text_submit);
    }

    @Override
    protected void setTitleVisibility(int visibility) {
        super.setTitleVisibility(visibility);
        // The keyboard is hidden on every switch, so it does not stay over the fullscreen video.
        KeyboardUtils.hideKeyboard(VideoUpdateRejectVideoActivity.this);

        uploadLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Showing clears only the fullscreen bit from the window flags; hiding sets it.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onEmojiSelected(String emoji) {
        if (!TextUtils.isEmpty(emoji)) {
            // Focus is moved first so the key events and text below land in the description.
            if (!describeInput.isFocused()) {
                describeInput.requestFocus();
            }

            // Any emoji string containing "del" acts as backspace: one down/up DEL pair, skipped
            // when the description is already empty.
            if (emoji.contains("del")) {
                if (describeInput.getText().length() != 0) {
                    dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL));
                    dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DEL));
                }
            } else {
                // Other emojis are wrapped by the text_emoji_fomatted template before insertion.
                String text = context.getString(R.string.text_emoji_fomatted,
                        emoji);
                describeInput.setEmojiText(text);
            }
        }
    }

    @Override
    protected void initViews() {
        videoView = (VideoViewEx) findViewById(R.id.layout_media_videoview);
        uploadLayout = findViewById(R.id.video_upload_layout);
        titleInput = (EditText) findViewById(R.id.video_upload_input_title);
        describeInput = (ReplyContentEditText) findViewById(R.id.video_upload_input_describe);
        if (describeInput != null) {
            describeInput.setOnTouchListener(touchListener);
            describeInput.setOnFocusChangeListener(focusListener);
        }

        emojiButton = (ImageView) findViewById(R.id.video_upload_emoji);
        emojiButton.setOnClickListener(new VideoUpdateRejectClickListener(this));
        actionView = findViewById(R.id.video_upload_action);
        emojiLayout = (ReplyEmojiLayout) findViewById(R.id.video_upload_reply_emoji);
        emojiLayout.setOnEmojiAction(this);
    }

    @Override
    protected void removeContentViews() {
        // Queued messages are dropped so handleMessage does not change orientation after teardown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (videoView != null) {
            videoView.removeAllViews();
            videoView = null;
        }
        super.removeContentViews();
    }

    @Override
    protected void onLoadingShown() {
        submitTask = new FetchTextByKey(context, postId, title, content, new VideoUpdateRejectCallback(this));
        submitTask.execute();
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        postId = getIntent().getStringExtra("post_id");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected void initData() {
        super.initData();
        titleInput.setText(title);
        describeInput.setText(content);
        videoView.setVideoTitle(title);
        videoView.setVideoPath(url);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves player fullscreen, then closes the action panel, and only then
        // finishes.
        if (videoView != null && videoView.exitFullScreenIfNeeded()) {
            return;
        }

        if (actionView != null && actionView.getVisibility() == View.VISIBLE) {
            actionView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isFinishing())
            return;

        // Reads the orientation from the current resources configuration rather than from
        // newConfig.
        setVideoFullscreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity and restarts in onResume.
        videoView.pause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        addHorizeScrollviews(videoView);
        addHorizeScrollviews(emojiLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

}

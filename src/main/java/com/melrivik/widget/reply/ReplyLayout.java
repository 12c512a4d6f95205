/*
 * Reply bar that wires together a ReplyContentEditText, emoji and mention buttons, a send button
 * and an action container holding a ReplyEmojiLayout. Emoji picks come back through
 * onEmojiSelected and are inserted as formatted text, or turned into a backspace. Mention picks
 * arrive through handleAtUserResult. getContent returns the edit text's sendable content, or
 * toasts a hint when it is empty. A touch outside the bottom bar hides the keyboard, and Back
 * closes an open emoji container before anything else. The view registers for context cleanup,
 * which drops its views and listeners.
 */
package com.melrivik.widget.reply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.KeyboardPaddingListener;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.ViewUtils;

import java.util.ArrayList;

public class ReplyLayout extends LinearLayout implements ContextCleanable,
        OnEmojiSelectedListener {

    private View bottomLayout;
    private ImageView emojiButton;
    ReplyContentEditText contentEdit;
    private ImageView atUserButton;
    /**
     * The focus, touch and mention handlers are created with the fields and attached in bindViews
     * to whichever views exist.
     */
    private View.OnClickListener emojiClickListener = new ReplyFocusListener(this);
    private View.OnTouchListener touchListener = new ReplyTouchListener(this);
    private View.OnClickListener atUserClickListener = new ReplyAtUserClickListener(this);
    private View sendButton;
    /**
     * Package-visible; it holds the emoji panel, and isEmojiShown, hideEmojiPanel and the Back
     * handling all act on it.
     */
    ViewGroup actionContainer;

    public ReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new KeyboardPaddingListener(context).attachToView(this);
        // Registration makes cleanup() run when the context is cleaned up.
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    /**
     * Every child view is optional, and listeners are set only on views that were found.
     */
    private void bindViews(View rootView) {
        bottomLayout = rootView.findViewById(R.id.layout_reply_bottom_layout);
        emojiButton = (ImageView) rootView.findViewById(R.id.layout_reply_emoji);
        if (emojiButton != null) {
            emojiButton.setOnClickListener(emojiClickListener);
        }
        atUserButton = (ImageView) rootView.findViewById(R.id.layout_reply_at_user);
        if (atUserButton != null) {
            atUserButton.setOnClickListener(atUserClickListener);
        }
        contentEdit = (ReplyContentEditText) rootView.findViewById(R.id.layout_reply_content);
        if (contentEdit != null) {
            contentEdit.setOnTouchListener(touchListener);
        }
        sendButton = rootView.findViewById(R.id.layout_reply_send);
        actionContainer = (ViewGroup) rootView.findViewById(R.id.layout_reply_action);
        if (actionContainer != null) {
            // The emoji panel is inflated into the container with this layout as its listener, so
            // picks arrive at onEmojiSelected.
            ReplyEmojiLayout replyEmojiLayout = (ReplyEmojiLayout) ViewUtils.inflateView(getContext(), R.layout.layout_reply_emoji);
            replyEmojiLayout.setOnEmojiAction(this);
            actionContainer.addView(replyEmojiLayout);
        }
    }

    /**
     * With no edit text, or with empty or null content after trimming, it shows the hint as a long
     * toast and returns an empty string.
     */
    public String getContentOrHint(String hint) {
        String content = "";
        if (contentEdit != null) {
            content = contentEdit.getContent();
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLongToast(getContext(), hint);
            content = "";
        }
        return content;
    }

    public void handleAtUserResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; data must then be non-null and carry a
        // parcelable list under "data".
        if ((Activity.RESULT_OK == resultCode) && (1 == requestCode)) {
            ArrayList atUsers = data.getParcelableArrayListExtra("data");
            if ((atUsers != null) && (contentEdit != null)) {
                contentEdit.setAtUserSpanBeans(atUsers);
            }
        }
    }

    public void insertReply(String mesId, String content) {
        if (contentEdit != null) {
            contentEdit.insertReplyFloor(mesId, content);
        }
    }

    public boolean isEmojiShown() {
        // isShown is true only when the container and all of its ancestors are visible, so a
        // hidden parent also reports false.
        return actionContainer != null ? actionContainer.isShown() : false;
    }

    public void hideEmojiPanel() {
        if (actionContainer != null) {
            actionContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onEmojiSelected(String emoji) {
        if (!TextUtils.isEmpty(emoji)) {
            // Focus comes first so the inserted text or the key event reaches the edit text.
            if (!contentEdit.isFocused()) {
                contentEdit.requestFocus();
            }
            // Any emoji name containing "del" is treated as delete instead of being inserted.
            if (emoji.contains("del")) {
                // Simulate a backspace key press.
                if (contentEdit.getText().length() != 0) {
                    // Down then up, dispatched through this layout to the focused edit text, and
                    // skipped when the text is already empty.
                    dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
            } else {
                if (getContext() != null) {
                    // The emoji name is wrapped by the text_emoji_fomatted format string, then
                    // inserted at the cursor.
                    emoji = this.getContext().getString(R.string.text_emoji_fomatted, emoji);
                }
                if (contentEdit != null) {
                    contentEdit.setEmojiText(emoji);
                }
            }
        }
    }

    public void clearContent() {
        if (this.contentEdit != null) {
            // Removes all text, including any reply-floor prefix and mention text.
            contentEdit.getEditableText().clear();
        }
    }

    @Override
    public void cleanup() {
        bottomLayout = null;
        sendButton = null;
        atUserClickListener = null;
        if (emojiButton != null) {
            emojiButton.setOnClickListener(null);
            emojiButton = null;
        }
        if (contentEdit != null) {
            contentEdit.setOnTouchListener(null);
            contentEdit = null;
        }
        if (actionContainer != null) {
            actionContainer.removeAllViews();
            actionContainer = null;
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(null);
            sendButton = null;
        }
        if (atUserButton != null) {
            atUserButton.setOnClickListener(null);
            atUserButton = null;
        }
    }


    /**
     * Returns a new list, so callers can change it without affecting the edit text.
     */
    public ArrayList getAtUserSpanBeans() {
        ArrayList spanBeans = new ArrayList();
        if (contentEdit != null) {
            spanBeans.addAll(contentEdit.getAtUserSpanBeans());
        }
        return spanBeans;
    }

    public String getContent() {
        return getContentOrHint("请输入内容回复");
    }

    public EditText getContentEdit() {
        return contentEdit;
    }

    /**
     * Reply target id of the current floor prefix, or an empty string when there is none or no
     * edit text.
     */
    public String getMsgId() {
        if (contentEdit != null) {
            return contentEdit.getMesId();
        }
        return "";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation has finished, when the child views exist.
        bindViews(this);
    }

    // Hides the keyboard when a touch starts outside the bottom bar.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Reacts only to touch-down. The decision to intercept is left to the superclass, so
        // children still receive the event.
        if ((MotionEvent.ACTION_MASK & event.getAction()) == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            Rect rect = new Rect();
            // The raw touch point is compared with the bar's rectangle from getGlobalVisibleRect.
            this.bottomLayout.getGlobalVisibleRect(rect);
            if (!rect.contains(x, y)) {
                KeyboardUtils.hideKeyboard(getContext(), contentEdit);
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back closes an open emoji panel and returns true instead of passing the key on.
        // Otherwise the default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (actionContainer.isShown())) {
            actionContainer.setVisibility(GONE);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Does nothing when the layout has no send button.
     */
    public void setSendBtnClick(OnClickListener listener) {
        if (sendButton != null) {
            sendButton.setOnClickListener(listener);
        }
    }

    /**
     * Does nothing when the layout has no send button; otherwise it toggles whether the button
     * accepts clicks.
     */
    public void setSendBtnClickable(boolean clickable) {
        if (sendButton != null) {
            sendButton.setClickable(clickable);
        }
    }
}

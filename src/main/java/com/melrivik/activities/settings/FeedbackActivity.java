/*
 * Feedback form. The commit button gets a FeedbackSubmitListener, and sending happens in
 * onLoadingShown once the base class has shown its loading dialog. A non-blank message is sent
 * with the contact text as a FeedbackRequest; otherwise the loading dialog is dismissed.
 */
package com.melrivik.activities.settings;

import android.widget.Button;
import android.widget.EditText;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.net.request.FeedbackRequest;
import com.melrivik.utils.ToastUtils;

public class FeedbackActivity extends TitleActivity {

    private Button commitButton;
    private EditText contentEdit;
    private EditText connectEdit;

    /**
     * 检测输入的意见内容是否正确
     */
    private boolean checkInput() {
        String content = contentEdit.getText().toString().trim();
        // The input is trimmed first, so whitespace alone counts as empty; for example, "   " has
        // length 0 and is rejected with a toast.
        if (content.length() <= 0) {
            ToastUtils.showLongToast(context, R.string.toast_input_feedback);
            return false;
        }
        return true;
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(R.string.text_feedback);
    }

    @Override
    protected void initViews() {
        this.connectEdit = (EditText) findViewById(R.id.edit_connect);
        this.contentEdit = (EditText) findViewById(R.id.edit_content);
        this.commitButton = (Button) findViewById(R.id.btn_commit);
        this.commitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void removeContentViews() {
        this.contentEdit = null;
        this.connectEdit = null;
        // The button may already be null here, so it is checked before its listener is cleared.
        if (commitButton != null) {
            this.commitButton.setOnClickListener(null);
            this.commitButton = null;
        }
        super.removeContentViews();
    }

    @Override
    protected void onLoadingShown() {
        if (checkInput()) {
            // The content is sent untrimmed, and the contact field may be empty.
            new FeedbackRequest(context, contentEdit.getText().toString(), connectEdit.getText().toString(), new FeedbackCommitCallback(this)).execute();
        } else {
            // Closing the loading dialog leaves the form usable again after a rejected input.
            dismissLoadingDialog();
        }
    }
}

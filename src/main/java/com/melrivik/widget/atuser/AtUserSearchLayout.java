/*
 * Search bar for picking users, made of an input field, a clear button and a confirm button found
 * among this layout's inflated children. Pressing the IME search key clicks the confirm button,
 * which passes the trimmed text to the SearchActionListener's onSearch. Emptying the field calls
 * its onClear. The listener is set by setAtUserSearchLayoutAction and may stay null, in which case
 * both events are dropped.
 */
package com.melrivik.widget.atuser;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.InputValidator;

public class AtUserSearchLayout extends LinearLayout implements TextWatcher, ContextCleanable {
    /**
     * Package-visible so SearchSureClickListener can read it; input and sureButton are likewise
     * read by the listener classes.
     */
    SearchActionListener actionListener;
    private ImageView clearButton;
    EditText input;
    View sureButton;

    public AtUserSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    private void bindViews(View view) {
        InputValidator inputValidator;

        inputValidator = new InputValidator();
        input = (EditText) view.findViewById(R.id.activity_at_user_search_layout_input);
        input.setHint("搜索用户");
        input.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton = (ImageView) view.findViewById(R.id.activity_at_user_search_layout_input_clear);
        inputValidator.setClearOnClick(clearButton, input);
        inputValidator.hideOnTextChange(clearButton, input);
        input.addTextChangedListener(this);
        sureButton = view.findViewById(R.id.activity_at_user_search_layout_sure);
        sureButton.setOnClickListener(new SearchSureClickListener(this));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every edit that leaves the field empty, so deleting the last character also
        // triggers onClear.
        if (TextUtils.isEmpty(s) && actionListener != null) {
            actionListener.onClear();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void cleanup() {
        // Detaches the listeners and drops the view references; afterwards sureButton is null,
        // which SearchEditorActionListener checks before clicking it.
        if (input != null) {
            input.removeTextChangedListener(this);
            input = null;
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(null);
            clearButton = null;
        }
        actionListener = null;
        if (sureButton != null) {
            sureButton.setOnClickListener(null);
            sureButton = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation has finished, so the lookups by id have to wait
        // until here.
        bindViews(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setAtUserSearchLayoutAction(SearchActionListener action) {
        actionListener = action;
    }
}

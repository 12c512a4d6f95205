/*
 * Shows an editable nickname prefilled with the current one cut to at most 12 characters, with a
 * clear button managed by an InputValidator. The same validator goes to the confirm listener,
 * which checks the text and passes it to the NicknameListener. The close listener just dismisses.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.InputValidator;

public class UpdateNicknameDialog extends GiftDialog {
    NicknameListener listener;
    private String nickname;

    public UpdateNicknameDialog(Context context,
            String currentNickname, NicknameListener nicknameListener) {
        super(context);
        this.listener = nicknameListener;
        // A null currentNickname throws here. Example: a 16-character name keeps its first 12
        // characters; a 12-character name is kept whole.
        nickname = currentNickname.length() > 12 ?
                currentNickname.substring(0, 12) : currentNickname;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_nickname;
    }

    @Override
    public void initView(View view) {
        // Clearing FLAG_ALT_FOCUSABLE_IM makes the window's interaction with the input method
        // follow its normal focusability again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((TextView) view.findViewById(R.id.dialog_title))
                .setText(R.string.dialog_update_nickname);
        EditText nicknameInput = (EditText) view.findViewById(R.id.dialog_input_nickname);
        View clearButton = view.findViewById(R.id.dialog_input_clear);
        nicknameInput.setText(nickname);
        // Puts the cursor after the last character of the prefilled text.
        Selection.setSelection(nicknameInput.getEditableText(), nickname.length());

        // One validator instance serves the clear-button wiring and the confirm check.
        InputValidator validator = new InputValidator();
        validator.setClearOnClick(clearButton, nicknameInput);
        validator.hideOnTextChange(clearButton, nicknameInput);

        view.findViewById(R.id.dialog_sure).setOnClickListener(
                new NicknameConfirmListener(this, nicknameInput, validator));
        view.findViewById(R.id.dialog_close).setOnClickListener(
                new NicknameCloseListener(this));
    }
}

/*
 * Shows three password fields for the old, new and confirmation passwords, each with a
 * show-password toggle and a length limit set up through one shared InputValidator. That validator
 * and the three fields go to PasswordConfirmListener, which checks and hashes them before calling
 * the PasswordListener. The close button only dismisses.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.InputValidator;

public class UpdatePasswordDialog extends GiftDialog {
    PasswordListener listener;

    public UpdatePasswordDialog(Context context, PasswordListener passwordListener) {
        super(context);
        listener = passwordListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_password;
    }

    @Override
    public void initView(View view) {
        // Clearing FLAG_ALT_FOCUSABLE_IM makes the window's interaction with the input method
        // follow its normal focusability again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Both colors are read once and applied to all three fields through limitLength.
        int textColor = context.getResources().getColor(R.color.common_dialog_intput_text_color);
        int clearColor = context.getResources().getColor(R.color.common_text_gray);

        // Shared by all three fields and by the confirm listener.
        InputValidator validator = new InputValidator();
        ((TextView) view.findViewById(R.id.dialog_title))
                .setText(R.string.dialog_update_password);

        EditText originPassword = (EditText) view.findViewById(R.id.dialog_input_original_password);
        validator.bindPasswordToggle(view.findViewById(R.id.dialog_show_original_password), originPassword);
        validator.limitLength(originPassword, textColor, clearColor);

        EditText newPassword = (EditText) view.findViewById(R.id.dialog_input_new_password);
        validator.bindPasswordToggle((ImageView) view.findViewById(R.id.dialog_show_new_password), newPassword);
        validator.limitLength(newPassword, textColor, clearColor);

        EditText confirmPassword = (EditText) view.findViewById(R.id.dialog_input_second_password);
        validator.bindPasswordToggle((ImageView) view.findViewById(R.id.dialog_show_second_password), confirmPassword);
        validator.limitLength(confirmPassword, textColor, clearColor);

        // The fields are passed as old, new, confirmation, which is the order the confirm listener
        // checks them.
        view.findViewById(R.id.dialog_sure).setOnClickListener(new PasswordConfirmListener(this,
                originPassword, newPassword, confirmPassword, validator));
        view.findViewById(R.id.dialog_close).setOnClickListener(new PasswordCloseListener(this));
    }
}

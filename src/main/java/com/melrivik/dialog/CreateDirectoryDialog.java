/*
 * Asks for a new folder name under a given directory. GiftDialog inflates the mkdir layout on
 * first show, and initView wires a clear button to the input and attaches the confirm and cancel
 * listeners. Those listeners read callback and directory from this dialog.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.InputValidator;

public class CreateDirectoryDialog extends GiftDialog {

    /**
     * Package-private so CreateDirectoryConfirmListener can read it; if null, success is only
     * toasted.
     */
    PathCallback callback;
    String directory;

    public CreateDirectoryDialog(Context context, String directory, PathCallback callback) {
        super(context);
        this.callback = callback;
        this.directory = directory;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mkdir;
    }

    @Override
    public void initView(View view) {
        // AlertDialog can carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard from showing
        // for the EditText; clearing it lets the name be typed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        title.setText(R.string.dialog_create_directory);

        EditText input = (EditText) view.findViewById(R.id.dialog_input_directory_name);
        View inputClearView = view.findViewById(R.id.dialog_input_clear);

        InputValidator inputHelper = new InputValidator();
        inputHelper.setClearOnClick(inputClearView, input);
        inputHelper.hideOnTextChange(inputClearView, input);

        view.findViewById(R.id.dialog_sure).setOnClickListener(new CreateDirectoryConfirmListener(this, input));
        view.findViewById(R.id.dialog_close).setOnClickListener(new CreateDirectoryCancelListener(this));
    }
}

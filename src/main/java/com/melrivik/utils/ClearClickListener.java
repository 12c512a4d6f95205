/*
 * Click handler that hides the clear button and empties the bound EditText. The validator
 * reference is stored but onClick does not use it.
 */
package com.melrivik.utils;

import android.view.View;
import android.widget.EditText;

class ClearClickListener implements View.OnClickListener {
    final InputValidator validator;
    private final View clearButton;
    private final EditText input;

    ClearClickListener(InputValidator validator, View clearButton, EditText input) {
        this.validator = validator;
        this.clearButton = clearButton;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // The button is hidden even when input is null. The text is cleared in place, so the same
        // Editable stays attached.
        clearButton.setVisibility(View.INVISIBLE);
        if (input != null) {
            input.getText().clear();
        }
    }

}

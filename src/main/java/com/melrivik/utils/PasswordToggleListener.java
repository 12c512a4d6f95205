/*
 * Switches an EditText between masked and plain display. The clicked view's selected state is the
 * flag: selected means the text is currently shown in plain form.
 */
package com.melrivik.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

class PasswordToggleListener implements View.OnClickListener {
    final InputValidator validator;
    private final EditText input;

    PasswordToggleListener(InputValidator validator, EditText input) {
        this.validator = validator;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // The selection range is captured before the transformation changes, so it can be
        // reapplied once the display mode is swapped.
        int startSelection = input.getSelectionStart();
        int endSelection = input.getSelectionEnd();
        // 如果被选中，则隐藏密码
        if (v.isSelected()) {
            // 显示成密文
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // 显示成明文
            input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // 同时选中状态取反
        v.setSelected(!v.isSelected());
        // 保持原来的选中状态
        input.setSelection(startSelection, endSelection);
    }
}

/*
 * Handles the confirm button: hides the soft keyboard, trims the field's text and hands it to the
 * layout's SearchActionListener if one is set.
 */
package com.melrivik.widget.atuser;

import android.view.View;

import com.melrivik.utils.KeyboardUtils;

class SearchSureClickListener implements View.OnClickListener {
    final AtUserSearchLayout layout;


    SearchSureClickListener(AtUserSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        String str;
        KeyboardUtils.hideKeyboard(this.layout.getContext(), this.layout.input);
        // Surrounding whitespace is dropped, so "  x " searches for "x" and a blank field searches
        // for an empty string.
        str = this.layout.input.getText().toString().trim();
        if (this.layout.actionListener != null) {
            this.layout.actionListener.onSearch(str);
        }
    }
}

/*
 * Handles the mention button in a reply bar. A user who is not auto-logged in gets a toast and the
 * login screen. Anyone else gets the input focused with the keyboard shown, and then the mention
 * picker opens unless three users are already mentioned.
 */
package com.melrivik.widget.reply;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class ReplyAtUserClickListener implements View.OnClickListener {

    final ReplyLayout layout;

    ReplyAtUserClickListener(ReplyLayout replyLayout) {
        this.layout = replyLayout;
    }


    @Override
    public void onClick(View view) {
        if (!SessionManager.getInstance(layout.getContext()).isAutoLogin()) {
            ToastUtils.showToast(layout.getContext(), R.string.toast_unlogin);
            AppNavigator.openLogin(layout.getContext());
            return;
        }
        if (layout.contentEdit != null) {
            layout.contentEdit.setFocusable(true);
            layout.contentEdit.setFocusableInTouchMode(true);
            layout.contentEdit.requestFocus();
            KeyboardUtils.showKeyboard(layout.getContext(), layout.contentEdit);
        }

        // Three or more mention spans block the picker, but the keyboard was already shown above,
        // so the user can keep typing.
        if (layout.getAtUserSpanBeans().size() >= 3) {
            ToastUtils.showLongToast(layout.getContext(), (int) R.string.toast_notice_at_user_three_people);
            return;
        }
        AppNavigator.openAtUser(layout.getContext(), layout.getAtUserSpanBeans(), 1);
    }
}

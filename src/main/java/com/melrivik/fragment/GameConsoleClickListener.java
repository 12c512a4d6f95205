/*
 * Click handler for the console-games entry in FindFragment. It opens the more-games screen with
 * the owner's host activity, the localized console-game title and the key "console_game".
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;

class GameConsoleClickListener implements View.OnClickListener {
    final FindFragment owner;

    GameConsoleClickListener(FindFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppNavigator.openGameMore(this.owner.hostActivity, this.owner.getString(R.string.text_console_game), "console_game");
    }
}

/*
 * Reacts to the danmaku switch being flipped: it shows a short toast chosen by the new checked
 * state, then forwards that state to the layout's playVideoAction when one is set.
 */
package com.melrivik.widget.post;

import android.widget.CompoundButton;
import android.widget.Toast;

class DanmakuSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PostDetailHeaderVideoLayout layout;

    DanmakuSwitchListener(PostDetailHeaderVideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Toast.makeText(layout.getContext(), "\u5f39\u5e55\u5f00", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(layout.getContext(), "\u5f39\u5e55\u5173", Toast.LENGTH_SHORT).show();
        }
        // When playVideoAction is null the forward is skipped, but the toast has already been
        // shown.
        if (layout.playVideoAction != null) {
            layout.playVideoAction.onDanmakuToggled(isChecked);
        }
    }
}

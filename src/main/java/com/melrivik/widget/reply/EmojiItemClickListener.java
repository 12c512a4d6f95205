/*
 * Forwards taps on an emoji grid to the owning ReplyEmojiLayout's emojiActionListener, passing the
 * text of the TextHolder at the tapped position.
 */
package com.melrivik.widget.reply;

import android.view.View;
import android.widget.AdapterView;

import com.melrivik.bean.TextHolder;

import java.util.List;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    private final List<TextHolder> emojiBeans;
    final ReplyEmojiLayout parent;

    EmojiItemClickListener(ReplyEmojiLayout replyEmojiLayout, List<TextHolder> emojiBeans) {
        this.parent = replyEmojiLayout;
        this.emojiBeans = emojiBeans;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list given at construction, so that list must hold the adapter's
        // items in the same order.
        String text = ((TextHolder) emojiBeans.get(position)).getText();
        if (this.parent.emojiActionListener != null) {
            this.parent.emojiActionListener.onEmojiSelected(text);
        }
    }
}

/*
 * Callback that receives the text of an emoji the user picked.
 */
package com.melrivik.widget.reply;

public interface OnEmojiSelectedListener {

    void onEmojiSelected(String text);
}

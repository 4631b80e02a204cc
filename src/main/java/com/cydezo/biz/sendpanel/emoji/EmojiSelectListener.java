/*
 * Callback that receives each tapped cell's value: emoji text, or "/DEL" for the delete key.
 */
package com.cydezo.biz.sendpanel.emoji;

public interface EmojiSelectListener {
    void emojiSelect(String string);
}

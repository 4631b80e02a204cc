package com.lanvenix.input;

import android.view.View;
import android.widget.EditText;

/**
 * Told to send what the chat input holds.
 */
public interface ChatSendListener {
    void onClick(View view, EditText editText);
}

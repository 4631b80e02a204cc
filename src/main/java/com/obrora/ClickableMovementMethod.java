package com.obrora;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Lets the clickable spans of a chat line (names, links) take taps. One instance serves all
 * text views.
 */
public class ClickableMovementMethod extends LinkMovementMethod {

    private static ClickableMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }
}

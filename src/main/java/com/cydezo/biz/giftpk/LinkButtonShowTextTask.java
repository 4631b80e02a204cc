/*
 * Runnable that captures a code and a text at construction and passes both to the button's
 * setAvatarBorder when run.
 */
package com.cydezo.biz.giftpk;

public final class LinkButtonShowTextTask implements Runnable {
    private final LinkButton button;
    private final int code;
    private final String text;

    LinkButtonShowTextTask(LinkButton button, int code, String text) {
        this.button = button;
        this.code = code;
        this.text = text;
    }

    @Override
    public void run() {
        button.setAvatarBorder(code, text);
    }
}

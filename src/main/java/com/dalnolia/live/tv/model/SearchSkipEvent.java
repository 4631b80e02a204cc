package com.dalnolia.live.tv.model;

/**
 * EventBus message asking the search screen to show a result tab; msg names the tab.
 */
public class SearchSkipEvent {

    private final String msg;

    public SearchSkipEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}

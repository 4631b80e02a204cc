package com.dalnolia.live.tv.model;

/**
 * EventBus message carrying the text typed in the search box to the result pages.
 */
public class SearchContentEventBus {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

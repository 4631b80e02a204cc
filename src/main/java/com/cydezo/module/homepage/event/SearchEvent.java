/*
 * Event carrying one keyword string, stored as passed without checks.
 */
package com.cydezo.module.homepage.event;

public class SearchEvent {
    public String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }
}

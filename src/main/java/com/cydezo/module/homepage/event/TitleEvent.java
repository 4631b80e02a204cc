/*
 * Event carrying one title string, stored as passed without checks.
 */
package com.cydezo.module.homepage.event;

public class TitleEvent {
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}

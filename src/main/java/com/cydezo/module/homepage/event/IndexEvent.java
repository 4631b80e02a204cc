/*
 * Event carrying a single int index, stored as passed.
 */
package com.cydezo.module.homepage.event;

public class IndexEvent {
    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}

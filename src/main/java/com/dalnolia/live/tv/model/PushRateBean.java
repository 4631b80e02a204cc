/*
 * Describes one push quality option: definition code and name, frame rate, rate, width and height,
 * all kept as strings behind plain getters and setters. PushStreamModel keeps a list of these as
 * its quality choices and will not let setup go on while that list is empty.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PushRateBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String definition;
    private String definition_name;
    private String frame_rate;
    private String rate;
    /**
     * wide and high carry the frame size as text; nothing here converts or validates them, and
     * setters accept null.
     */
    private String wide;
    private String high;

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getDefinition_name() {
        return definition_name;
    }

    public void setDefinition_name(String definition_name) {
        this.definition_name = definition_name;
    }

    public String getFrame_rate() {
        return frame_rate;
    }

    public void setFrame_rate(String frame_rate) {
        this.frame_rate = frame_rate;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getWide() {
        return wide;
    }

    public void setWide(String wide) {
        this.wide = wide;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }
}

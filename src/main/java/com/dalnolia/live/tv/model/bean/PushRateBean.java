/*
 * Serializable stream settings entry that keeps six string fields (definition, definition name,
 * frame rate, rate, wide and high) behind plain getters and setters. Nothing is parsed or checked,
 * so a caller needing numbers must convert the text itself and handle null or malformed values.
 */
package com.dalnolia.live.tv.model.bean;

import java.io.Serializable;

public class PushRateBean implements Serializable {

    private String definition;
    private String definition_name;
    /**
     * Frame rate and rate stay text, for example "25", and are never range checked here.
     */
    private String frame_rate;
    private String rate;
    /**
     * wide and high are stored as given; nothing ensures they are numeric or positive.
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

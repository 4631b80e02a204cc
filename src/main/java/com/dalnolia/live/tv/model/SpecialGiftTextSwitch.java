/*
 * Serializable holder for a special-gift text switch: an open value and two titles read from JSON.
 */
package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecialGiftTextSwitch implements Serializable
{
    public String open;
    /**
     * These JSON keys begin with a digit, so they cannot be Java identifiers; SerializedName maps
     * each key to a legal field name.
     */
    @SerializedName("3344_title")
    public String title3344;
    @SerializedName("1314_title")
    public String title1314;
}

/*
 * Holds three string fields for a gift entry: limitTime, showTime and proiority.
 */
package com.dalnolia.live.tv.model;

public class AllArGiftModel {
    public String limitTime;
    public String showTime;
    public String proiority;
}

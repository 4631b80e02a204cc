/*
 * Holds one gift bag offer as plain string fields, its time range and count included; no logic.
 */
package com.dalnolia.live.tv.model;

public class NewUserGiftBagBean
{
    public String begin_time;
    public String code;
    public String end_time;
    public String link;
    public String name;
    public String num;
}

/*
 * Serializable balance summary holding string and int counters, a message and a list of top gifts.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class BalanceModel implements Serializable{
    public String view;
    public int length;
    public int month_length;
    public String coin;
    public String seed;
    public String follow;
    public String msg;
    public List<BalanceGift> top;
}

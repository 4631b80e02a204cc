/*
 * Holds a single int, decAmount, returned from a guess bet.
 */
package com.dalnolia.live.tv.model;

public class GuessBetResult {

    public int decAmount;
}

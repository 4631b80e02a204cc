package com.lanvenix.util.event;

/**
 * The number of the user's dolls of one kind, for the prize tabs: type 0 deposited
 * (depositCount), 1 shipped (expressCount), 2 exchanged (exchangeCount); type 3 carries no count
 * and asks for the shipped tab after an order.
 */
public class PrizeCountEvent {
    public final int type;
    public int depositCount;
    public int expressCount;
    public int exchangeCount;

    public PrizeCountEvent(int type) {
        this.type = type;
    }
}

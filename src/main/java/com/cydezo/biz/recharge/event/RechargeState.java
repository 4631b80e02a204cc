/*
 * Holds an amount and a selected flag. Constructors that omit fields leave them at 0 and false.
 */
package com.cydezo.biz.recharge.event;

public class RechargeState {
    public RechargeState(int amount, boolean selected) {
        this.amount = amount;
        this.selected = selected;
    }

    public RechargeState(int amount) {
        this.amount = amount;
    }

    public RechargeState() {
    }

    public int amount;
    public boolean selected;
}

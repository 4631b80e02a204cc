package com.cydezo.biz.recharge.model;

/**
 * One entry of the recharge grid: an amount of coins (nb), 0 for the custom-amount entry.
 */
public class RechargeBean {
    public int nb;
    public boolean isSelected;

    public RechargeBean(int nb, boolean isSelected) {
        this.nb = nb;
        this.isSelected = isSelected;
    }
}

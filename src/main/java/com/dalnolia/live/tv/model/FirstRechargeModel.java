/*
 * First recharge offer details; isHaveFirstRecharge is true only when status equals 1.
 */
package com.dalnolia.live.tv.model;

/**
 * 功能:首冲信息
 */
public class FirstRechargeModel {
    public int status;
    public int money;
    public String advurl;
    public String desc = "";

    public boolean isHaveFirstRecharge() {
        return status == 1;
    }
}

package com.cydezo.module.money.model;

/**
 * The cash balance (user/cash/info), read straight from the reply: code 0 is success, message is
 * the server's text otherwise, data.cashCnt the balance.
 */
public class CashBalanceBean {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public int cashCnt;
    }
}

/*
 * Serializable holder whose only value is the integer grabMoney.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class CashPacketResultBean implements Serializable {
    public int grabMoney;
}

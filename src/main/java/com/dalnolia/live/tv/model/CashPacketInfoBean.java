/*
 * Serializable holder of a packet sender's name, portrait and level plus three integer amounts or
 * counts.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class CashPacketInfoBean implements Serializable {
    public String nickname;
    public String portrait;
    public int money; //主播吹牛获取的现金吹牛令
    public int anchorTakes; //主播一共发布的现金吹牛令的数量
    public int level;
    public int num; //红包里面红包的数量
}

/*
 * Holds a room's red packet limits and cash balance; the min and max getters divide the stored
 * amounts by 100.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class RedPacketRoomINormModel implements Serializable {

	public int num;
	public int minmoney;
	public long maxnum;
	public float shareRate;
	public long maxmoney;
	public long cashBalance;
	public String defaultCode;

	/**
	 * Integer division drops the rest: 1550 gives 15, 99 gives 0.
	 */
	public int getMinmoney() {
		return minmoney / 100;
	}

	/**
	 * Divides the long first, then narrows the result to int.
	 */
	public int getMaxmoney() {
		return (int) (maxmoney / 100);
	}


	public static ChangeQuickRedirect changeQuickRedirect;

	public long getCashBalance() {
		return cashBalance;
	}
}

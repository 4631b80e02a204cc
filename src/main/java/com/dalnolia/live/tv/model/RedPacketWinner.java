/*
 * One red packet winner's name, picture and amount.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class RedPacketWinner implements Serializable {
	public String nickname;
	public String portrait;
	public int money;
}

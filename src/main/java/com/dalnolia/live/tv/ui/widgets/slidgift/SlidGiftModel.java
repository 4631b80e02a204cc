/*
 * Holds one gift event for the sliding gift cards: sender, gift, counts, combo data, display time
 * and lucky multiplier. Both constructors copy their arguments, replace a time below 1 with 2,
 * turn a null luckyMulti into 0 and build desc from giftName with a prefix chosen by gift_id. Only
 * the first constructor takes isLocal. priority and displayedLucky are never set by a constructor
 * and change only through their setters.
 */
package com.dalnolia.live.tv.ui.widgets.slidgift;

import java.io.Serializable;

public class SlidGiftModel implements Serializable {
	/**
	 * Written by the container before a card is picked: 1, 0 or 2.
	 */
	public int SHOW_TYPE=0;
	/**
	 * Seconds. getWaittingTime turns this into milliseconds, so a constructor given 0 gives 2,
	 * which is 2000 ms.
	 */
	public int time=0;
	public int userid = 0;
	public int click_count = 1;
	public int number = 1;
	public String avatar_url;
	public String nick;
	/**
	 * 礼物消息
	 *
	 */
	public String desc;

	/**
	 * 礼物图片链接
	 *
	 */
	public String giftimg_url;

	public int newCount;
	public int newCombo;
	public int playTime;
	public int diamond;
	public int gift_id = -1;
	public String color;
	public int luckyMulti;

	public String appCardSingle;
	public boolean arGift;
	
	// 优先级
	private int priority;
	// 收到此礼物后是否已经增加了幸运礼物的爆击倍数
	private boolean displayedLucky;

	/**
	 * Compared with gift_id by isShowHuShen, isShowHuZhe and isGamble, which choose the desc
	 * prefix.
	 */
	private final int SHOUHU_SHEN = 42;
	private final int SHOWHU_ZHE = 43;
	private final int GAMBLE = -100;

	private boolean biggift=false;
	private int newLevel;

	public boolean isLocal = false;



	public SlidGiftModel(int userid, String nick, String avatar_url, String giftName, int gift_id, int click_count, int number,
						 int newCount, int newCombo, int playTime, int time, String giftimg_url,boolean biggift, boolean arGift, Integer luckyMulti, boolean isLocal, int newLevel, int diamond, String color) {
		this.nick = nick;
		this.userid = userid;
		this.avatar_url = avatar_url;
		this.click_count = click_count;
		this.number = number;
		this.newCount=newCount;
		this.newCombo=newCombo;
		this.gift_id = gift_id;
		this.playTime=playTime;
		this.time = time;
		this.giftimg_url = giftimg_url;
		this.newLevel = newLevel;
		this.diamond = diamond;
		this.color = color;
		if(this.time<1){
			this.time = 2;
		}
		this.biggift=biggift;
		this.arGift = arGift;
		// Unboxing a null Integer would throw, so null becomes 0.
		this.luckyMulti = luckyMulti == null ? 0 : luckyMulti;

		// Ids 42 and 43 take the first prefix and -100 the second. Any other id, for example 7
		// with giftName "X", gives "送出了X".
		if (isShowHuZhe() || isShowHuShen()) {
			desc = "成为了主播的" + giftName;
		} else {
			if (isGamble()) {
				desc = "发起了悬赏" + giftName;
			} else {
				desc = "送出了" + giftName;
			}
		}

		this.isLocal = isLocal;
	}


	/**
	 * Same as the first constructor, but isLocal keeps its field default of false.
	 */
	public SlidGiftModel(int userid, String nick, String avatar_url, String giftName, int gift_id, int click_count, int number,
						 int newCount, int newCombo, int playTime, int time, String giftimg_url,boolean biggift, boolean arGift, Integer luckyMulti, int newLevel, int diamond, String color) {
		this.nick = nick;
		this.userid = userid;
		this.avatar_url = avatar_url;
		this.click_count = click_count;
		this.number = number;
		this.newCount=newCount;
		this.newCombo=newCombo;
		this.gift_id = gift_id;
		this.playTime=playTime;
		this.time = time;
		this.giftimg_url = giftimg_url;
		this.newLevel = newLevel;
		this.diamond = diamond;
		this.color = color;
		if(this.time<1){
			this.time = 2;
		}
		this.biggift=biggift;
		this.arGift = arGift;
		this.luckyMulti = luckyMulti == null ? 0 : luckyMulti;

		if (isShowHuZhe() || isShowHuShen()) {
			desc = "成为了主播的" + giftName;
		} else {
			if (isGamble()) {
				desc = "发起了悬赏" + giftName;
			} else {
				desc = "送出了" + giftName;
			}
		}
	}

	/**
	 * Until this is called, priority stays 0. The container compares it through getLevel when both
	 * cards are busy.
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public boolean hasDisplayedLucky() {
		return displayedLucky;
	}

	/**
	 * One-way flag; no method here clears it again.
	 */
	public void setDisplayedLucky() {
		displayedLucky = true;
	}

	public boolean isBigGift() {
		return biggift;
	}

	public String getGiftImgUrl() {
		return giftimg_url;
	}

	public int getWaittingTime() {
		return time * 1000;
	}


	/**
	 * Returns priority, not newLevel.
	 */
	public int getLevel() {
		return priority;
	}

	public boolean isShowHuShen() {
		return gift_id == SHOUHU_SHEN;
	}

	public boolean isShowHuZhe() {
		return gift_id == SHOWHU_ZHE;
	}

	public boolean isGamble() {
		return gift_id == GAMBLE;
	}

	/**
	 * The container orders its queue and decides card takeovers by this value.
	 */
	public int getNewLevel() {
		return newLevel;
	}

}

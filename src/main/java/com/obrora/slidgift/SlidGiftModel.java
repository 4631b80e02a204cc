package com.obrora.slidgift;

import java.io.Serializable;

/**
 * Data for one gift banner.
 */
public class SlidGiftModel implements Serializable  {
	private static final int GIFT_TYPE_SEED = 1;
	private static final int GIFT_TYPE_LOVE = 2;
	private static final int GIFT_TYPE_QUWU = 3;
	private static final int GIFT_TYPE_HUANGGUA = 4;
	private static final int GIFT_TYPE_HETI = 5;
	private static final int GIFT_TYPE_BAOYU = 7;
	public int time = 0;
	public int userid = 0;
	public String nick;
	public String desc;
	public String avatar_url;
	public int click_count = 1;
	public int number = 1;
	private boolean isWatting = false;
	public int gift_id = -1;
	public String giftimg_url;
	private boolean biggift = false;
	public boolean arGift;
	private int priority;
	/** Banner style chosen by the container: 1 big/large combo, 2 free gift, 0 plain. */
	public int SHOW_TYPE = 0;
	/** Running total of the current combo and the combo step (1 for a single send). */
	public int newCount;
	public int newCombo;
	/** Price of one gift; 0 or less for free gifts. */
	public int diamond;
	/** Lucky multiplier won by this send; 0 when none. */
	public int luckyMulti;
	/** True for a gift this user sent from this device, shown before the server echoes it. */
	public boolean isLocal = false;
	
	public SlidGiftModel(int userid, String nick, String avatar_url,
			String desc, int gift_id, int deltacount,int number,
			int time, String giftimg_url,boolean _biggift,boolean _arGift) {
		this.nick = nick;
		this.userid = userid;
		this.desc = desc;
		this.avatar_url = avatar_url;
		this.click_count = deltacount;
		this.number = number;
		this.gift_id = gift_id;
		this.time = time;
		this.giftimg_url = giftimg_url;
		// A time below 1 becomes 2, so the banner always has a positive display time.
		if(this.time < 1)
			this.time = 2;
		this.biggift = _biggift;
		this.arGift = _arGift;
	}

	/**
	 * Leaves number at 1 and biggift and arGift false, so the card shows the "X click_count" text.
	 */
	public SlidGiftModel(int userid, String nick, String avatar_url,
			String desc, int gift_id, int deltacount, int time, String giftimg_url) {
		this.time = time;
		this.nick = nick;
		this.userid = userid;
		this.desc = desc;
		this.avatar_url = avatar_url;
		this.click_count = deltacount;
		this.gift_id = gift_id;
		this.giftimg_url = giftimg_url;
		if (this.time < 1)
			this.time = 2;
	}
	
	public void setPriority(int _priority){
		this.priority = _priority;
	}
	
	public boolean isBigGift(){
		return biggift;
	}
	
	public void setWatting(boolean val){
		isWatting = val;
	}

	public boolean isWatting() {
		return isWatting;
	}

	public String getGiftImgUrl() {
		return giftimg_url;
	}

	public int getWaittingTime() {
		// Seconds to milliseconds. Example: 2 gives 2000.
		return time * 1000;
	}
	
	/**
	 * Returns the priority, which is 0 unless setPriority was called. SlidGiftCard needs at least
	 * 1.
	 */
	public int getLevel(){
		return priority;
	}

}

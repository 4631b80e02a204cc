/*
 * Holds one gift event for the sliding gift cards: sender, gift, counts, timing and display flags.
 * Both constructors copy their arguments, raise a time below 1 to 2, turn a null luckyMulti into
 * 0, and prefix desc by gift kind, which needs giftId assigned first. The second constructor also
 * sets isLocal and consumeType, which the first leaves at false and 0. Callers write most fields
 * directly, such as showType set by the container.
 */
package com.cydezo.biz.widget.giftcard;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SlidGiftModel implements Serializable {

    public static final int TYPE_GIFT = 1;
    public static final int TYPE_BAG = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only these giftId values get special desc prefixes and make isShowHuShen, isShowHuZhe or
     * isGamble true.
     */
    private static final int GIFT_ID_HU_SHEN = 42;
    private static final int GIFT_ID_HU_ZHE = 43;
    private static final int GIFT_ID_GAMBLE = -100;
    /**
     * Set only by setPriority and returned by getLevel; it is separate from newLevel, which
     * getNewLevel returns.
     */
    private int priority;
    public int showType = 0;
    /**
     * getWaitingTime multiplies this by 1000; the constructors never leave it below 1.
     */
    public int time = 0;
    public String avatarUrl;
    public String nick;
    public int userid = 0;
    public int clickCount = 1;                         // 点击次数
    public String desc;
    public int number = 1;                        // 送一次的数量
    public int newCount;
    public int newCombo;
    public int playTime;
    public int consumeType;
    public int giftId = -1;
    public String giftImgUrl;
    /**
     * Read through isBigGift; the container ranks a big gift as TYPE_GIFT before any diamond or
     * count check.
     */
    private boolean biggift = false;
    public boolean isLocal = false;
    /**
     * A one-way flag: setDisplayedLucky sets it and nothing in this class clears it.
     */
    private boolean displayedLucky;
    private int newLevel;
    public int diamond;
    public boolean arGift;
    public int luckyMulti;
    public String color;
    public String appCardSingle;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public SlidGiftModel(int userid, String nick, String portrait, String desc, int giftId, int clickCount, int number, int newCount, int newCombo, int playTime, int newRemarkInt, String giftImgUrl, boolean isBigGift, boolean arGift,
                         @Nullable Integer luckyMulti, int newLevel, int diamond, String color) {
        this.nick = nick;
        this.userid = userid;
        this.avatarUrl = portrait;
        this.clickCount = clickCount;
        this.number = number;
        this.newCount = newCount;
        this.newCombo = newCombo;
        this.playTime = playTime;
        this.giftId = giftId;
        this.time = newRemarkInt;
        this.giftImgUrl = giftImgUrl;
        this.newLevel = newLevel;
        this.diamond = diamond;
        this.color = color;
        // For example, newRemarkInt 0 or -3 becomes 2, so getWaitingTime returns 2000.
        if (this.time < 1) {
            this.time = 2;
        }
        biggift = isBigGift;
        this.arGift = arGift;
        if (luckyMulti == null) {
            this.luckyMulti = 0;
        } else {
            this.luckyMulti = luckyMulti;
        }

        // The three ids differ, so at most one special prefix applies. A null desc is appended as
        // the text "null".
        if (isShowHuZhe() || isShowHuShen()) { // 护身,护者
            this.desc = "成为了主播的" + desc;
        } else if (isGamble()) { // 悬赏
            this.desc = "发起了悬赏" + desc;
        } else { // 普通的礼物
            this.desc = "送出 " + desc;
        }
    }

    /**
     * Same steps as the first constructor; isLocal is set last and does not affect desc.
     */
    public SlidGiftModel(int userid, String nick, String portrait, String desc, int giftId, int clickCount, int number, int newCount, int newCombo, int playTime, int newRemarkInt, String giftImgUrl, boolean isBigGift, boolean arGift,
                         @Nullable Integer luckyMulti, boolean isLocal, int newLevel, int diamond, String color, int consumeType) {
        this.nick = nick;
        this.userid = userid;
        this.avatarUrl = portrait;
        this.clickCount = clickCount;
        this.number = number;
        this.newCount = newCount;
        this.newCombo = newCombo;
        this.giftId = giftId;
        this.playTime = playTime;
        this.time = newRemarkInt;
        this.giftImgUrl = giftImgUrl;
        this.newLevel = newLevel;
        this.diamond = diamond;
        this.color = color;
        this.consumeType = consumeType;
        if (this.time < 1) {
            this.time = 2;
        }
        biggift = isBigGift;
        this.arGift = arGift;
        if (luckyMulti == null) {
            this.luckyMulti = 0;
        } else {
            this.luckyMulti = luckyMulti;
        }

        if (isShowHuZhe() || isShowHuShen()) { // 护身,护者
            this.desc = "成为了主播的" + desc;
        } else if (isGamble()) { // 悬赏
            this.desc = "发起了悬赏" + desc;
        } else { // 普通的礼物
            this.desc = "送出 " + desc;
        }

        this.isLocal = isLocal;
    }

    public boolean hasDisplayedLucky() {
        return displayedLucky;
    }

    public void setDisplayedLucky() {
        displayedLucky = true;
    }

    public boolean isBigGift() {
        return biggift;
    }

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    /**
     * For example, time 5 gives 5000.
     */
    public int getWaitingTime() {
        return time * 1000;
    }

    public int getLevel() {
        return priority;
    }

    public boolean isShowHuShen() {
        return giftId == GIFT_ID_HU_SHEN;
    }

    public boolean isShowHuZhe() {
        return giftId == GIFT_ID_HU_ZHE;
    }

    public boolean isGamble() {
        return giftId == GIFT_ID_GAMBLE;
    }

    public int getNewLevel() {
        return newLevel;
    }
}

/*
 * Plain data holder for one lottery draw's settings and outcome: time left, draw id, draw-mode and
 * prize-type codes, prize name, icon and minimum gift count, winner count, total prizes, a custom
 * prize name and a last value. It has no behaviour beyond getters and setters, so int fields read
 * 0 and String fields read null until they are set.
 */
package com.dalnolia.live.tv.model.bean;

public class LottoResultConfigBean {
    /*
     * 开奖剩余时间
     */
    private int remain;
    /*
     * 开奖Id
     */
    private int lotId;
    /*
     * 开奖方式
     *
     */
    private int lotType;
    /*
     * 开奖奖品类型
     *
     */
    private int giftType;
    /*
     * 开奖奖品名称
     *
     */
    private String partGiftName;
    /*
     * 开奖奖品图标
     *
     */
    private String partGiftIcon;
    /*
        * 部分可开送的礼物的数量
        * */
    private int partGiftMinNum;
    /*
     * 中奖总人数
     *
     */
    private int winUserNum;
    /*
     * 开奖奖品总数
     *
     */
    private int giftTotalNum;
    /**
     * 自定义奖品名称
     */
    private String customPrizeName;
    /**
     * Read and written only through getLast and setLast; nothing in this class gives it a range or
     * a meaning.
     */
    private int last;

    /**
     * Each accessor stores or returns its value exactly as given, with no validation, so a
     * negative remaining time or a zero count passes through unchanged.
     */
    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getLotId() {
        return lotId;
    }

    public void setLotId(int lotId) {
        this.lotId = lotId;
    }

    public int getLotType() {
        return lotType;
    }

    public void setLotType(int lotType) {
        this.lotType = lotType;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getPartGiftName() {
        return partGiftName;
    }

    public void setPartGiftName(String partGiftName) {
        this.partGiftName = partGiftName;
    }

    public String getPartGiftIcon() {
        return partGiftIcon;
    }

    public void setPartGiftIcon(String partGiftIcon) {
        this.partGiftIcon = partGiftIcon;
    }

    public int getPartGiftMinNum() {
        return partGiftMinNum;
    }

    public void setPartGiftMinNum(int partGiftMinNum) {
        this.partGiftMinNum = partGiftMinNum;
    }

    public int getWinUserNum() {
        return winUserNum;
    }

    public void setWinUserNum(int winUserNum) {
        this.winUserNum = winUserNum;
    }

    public int getGiftTotalNum() {
        return giftTotalNum;
    }

    public void setGiftTotalNum(int giftTotalNum) {
        this.giftTotalNum = giftTotalNum;
    }

    public String getCustomPrizeName() {
        return customPrizeName;
    }

    public void setCustomPrizeName(String customPrizeName) {
        this.customPrizeName = customPrizeName;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }
}

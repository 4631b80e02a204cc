/*
 * Holds one participant's view of a lottery result: participant and gift totals, remaining time,
 * comment count, and a user's id, nickname, portrait, winner flag, gift number and rank. It is a
 * getter/setter bean with no logic.
 */
package com.dalnolia.live.tv.model.bean;

/**
 * 开奖结果详情
 */

public class LottoResultDetailBean {
    private int partUserNum;//参与人数
    private int sendGiftNum;//赠送礼物数
    private int remain;
    private int commentNum;// 评论数
    private String uid;
    private String nickname;// 昵称
    private String protrait;// 头像
    /**
     * Winner state is an int rather than a boolean, so whoever fills the field decides what each
     * value means; it reads 0 until set.
     */
    private int isWinner;// 是否中奖
    /**
     * Unlike the int counters above, giftNum and rank are Strings, so any arithmetic or sorting on
     * them needs the caller to parse them; both read null until set.
     */
    private String giftNum;
    private String rank;

    public int getPartUserNum() {
        return partUserNum;
    }

    public void setPartUserNum(int partUserNum) {
        this.partUserNum = partUserNum;
    }

    public int getSendGiftNum() {
        return sendGiftNum;
    }

    public void setSendGiftNum(int sendGiftNum) {
        this.sendGiftNum = sendGiftNum;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProtrait() {
        return protrait;
    }

    public void setProtrait(String protrait) {
        this.protrait = protrait;
    }

    public int getIsWinner() {
        return isWinner;
    }

    public void setIsWinner(int isWinner) {
        this.isWinner = isWinner;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}

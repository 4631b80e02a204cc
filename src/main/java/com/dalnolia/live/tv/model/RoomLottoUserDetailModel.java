/*
 * Bean for the details of one lottery, with every field private and reached through a getter and
 * setter pair. Most values are ints. The names, icon, custom prize name, word, audit reason and
 * startTime are strings, even though the header sample shows startTime as a number. The uNum field
 * has two accessor pairs, getUNum/setUNum and getuNum/setuNum, and both read and write the same
 * field.
 */
package com.dalnolia.live.tv.model;

public class RoomLottoUserDetailModel {


    /**
     * lotId : 1
     * lotType : 2
     * giftType : 0
     * scope : 0
     * audit : 0
     * paid : 0
     * lotStatus : 1
     * countdown : 3600
     * giftTotalNum : 77819
     * partitionNum : 2
     * partGiftId : 0
     * partGiftGid : 0
     * partGiftMinNum : 0
     * partGiftName :
     * partGiftIcon :
     * customPrizeName :
     * chargeValue : 0
     * chargeLimit : 0
     * commentType : 0
     * word :
     * uNum : 0
     * dmNum : 0
     * auditReason :
     * autoStart : 0
     * duration : 0
     * userPartNum : 0
     * startTime : 1510972219
     */

    private int lotId;
    /**
     * Codes such as lotType, giftType, scope, audit and lotStatus are raw ints. This class defines
     * no constants for their values and checks no range.
     */
    private int lotType;
    private int giftType;
    private int scope;
    private int audit;
    private int paid;
    private int lotStatus;
    /**
     * Holds whatever number the source sends, for example 3600 in the sample. Nothing here
     * converts units or counts it down.
     */
    private int countdown;
    /**
     * In the sample giftTotalNum is 77819 and partitionNum is 2. The bean stores both
     * independently and computes nothing from them.
     */
    private int giftTotalNum;
    private int partitionNum;
    private int partGiftId;
    private int partGiftGid;
    private int partGiftMinNum;
    private String partGiftName;
    private String partGiftIcon;
    private String customPrizeName;
    /**
     * chargeValue and chargeLimit are both 0 in the sample. They are stored side by side with no
     * check that one stays within the other.
     */
    private int chargeValue;
    private int chargeLimit;
    private int commentType;
    private String word;
    /**
     * Backing field for both uNum accessor pairs, so a write through either pair changes what the
     * other returns.
     */
    private int uNum;
    private int dmNum;
    private String auditReason;
    private int autoStart;
    private int duration;
    private int userPartNum;
    /**
     * Kept as a String, so a numeric timestamp like 1510972219 must be parsed before any time
     * arithmetic.
     */
    private String startTime;
    /**
     * Every accessor is a plain pass-through with no validation, so zero, negative or null values
     * are stored as given.
     */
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

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getLotStatus() {
        return lotStatus;
    }

    public void setLotStatus(int lotStatus) {
        this.lotStatus = lotStatus;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getGiftTotalNum() {
        return giftTotalNum;
    }

    public void setGiftTotalNum(int giftTotalNum) {
        this.giftTotalNum = giftTotalNum;
    }

    public int getPartitionNum() {
        return partitionNum;
    }

    public void setPartitionNum(int partitionNum) {
        this.partitionNum = partitionNum;
    }

    public int getPartGiftId() {
        return partGiftId;
    }

    public void setPartGiftId(int partGiftId) {
        this.partGiftId = partGiftId;
    }

    public int getPartGiftMinNum() {
        return partGiftMinNum;
    }

    public void setPartGiftMinNum(int partGiftMinNum) {
        this.partGiftMinNum = partGiftMinNum;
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

    public String getCustomPrizeName() {
        return customPrizeName;
    }

    public void setCustomPrizeName(String customPrizeName) {
        this.customPrizeName = customPrizeName;
    }

    public int getChargeValue() {
        return chargeValue;
    }

    public void setChargeValue(int chargeValue) {
        this.chargeValue = chargeValue;
    }

    public int getChargeLimit() {
        return chargeLimit;
    }

    public void setChargeLimit(int chargeLimit) {
        this.chargeLimit = chargeLimit;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Under JavaBeans naming this pair forms a property named UNum, while getuNum below forms one
     * named uNum. Introspection therefore sees two properties backed by one field.
     */
    public int getUNum() {
        return uNum;
    }

    public void setUNum(int uNum) {
        this.uNum = uNum;
    }

    public int getDmNum() {
        return dmNum;
    }

    public void setDmNum(int dmNum) {
        this.dmNum = dmNum;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public int getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(int autoStart) {
        this.autoStart = autoStart;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getUserPartNum() {
        return userPartNum;
    }

    public void setUserPartNum(int userPartNum) {
        this.userPartNum = userPartNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Accessors for partGiftGid, which behave the same as the other partGift pairs.
     */
    public int getPartGiftGid() {
        return partGiftGid;
    }

    public void setPartGiftGid(int partGiftGid) {
        this.partGiftGid = partGiftGid;
    }

    /**
     * Second pair over uNum. It behaves the same as getUNum and setUNum.
     */
    public int getuNum() {
        return uNum;
    }

    public void setuNum(int uNum) {
        this.uNum = uNum;
    }
}

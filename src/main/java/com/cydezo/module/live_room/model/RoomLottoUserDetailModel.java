/*
 * Mutable bean describing a room lottery as one user sees it: private fields behind plain getter
 * and setter pairs, with no logic beyond storing and returning values. uNum has two accessor
 * pairs, getUNum/setUNum and getuNum/setuNum. Both pairs read and write the same field, so a value
 * set through either spelling is visible through both getters. The PatchProxy hook field is
 * declared here as in the other models.
 */
package com.cydezo.module.live_room.model;

import com.meituan.robust.ChangeQuickRedirect;

public class RoomLottoUserDetailModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every field is private and reachable only through the accessors below. None has an
     * initializer, so ints read 0 and Strings null until set, and a 0 cannot be told apart from a
     * value never set.
     */
    private int lotId;
    private int lotType;
    private int giftType;
    private int chargeValue;
    private int chargeLimit;
    private int lotStatus;
    private int countdown;
    private int dmNum;
    private int uNum;
    private int commentType;
    private String word;
    private int partGiftId;
    private String partGiftName;
    private String partGiftIcon;
    private int partGiftMinNum;
    private int userPartNum;
    private int partitionNum;
    private int paid;
    private int audit;
    private int scope;
    private String auditReason;
    private int giftTotalNum;
    private String customPrizeName;
    private int autoStart;
    private int duration;
    /**
     * partGiftId and partGiftGid are distinct fields with their own accessors; setting one does
     * not change the other.
     */
    private int partGiftGid;
    /**
     * Kept as raw text; nothing in this class parses it, so its format is whatever the setter
     * received.
     */
    private String startTime;

    /**
     * Does nothing beyond the field defaults, so callers must fill every field through the
     * setters.
     */
    public RoomLottoUserDetailModel(){

    }

    public int getLotId() {
        return lotId;
    }

    /**
     * Setters store the value as given with no range check, so negatives or unknown codes pass
     * through unchanged; the same holds for every setter in this class.
     */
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
     * Reads the same uNum field as getuNum, so the two getters always return the same value.
     */
    public int getUNum() {
        return uNum;
    }

    /**
     * Writes uNum exactly like setuNum; the parameter name differs but the target field is the
     * same.
     */
    public void setUNum(int u_num) {
        this.uNum = u_num;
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

    public int getPartGiftGid() {
        return partGiftGid;
    }

    public void setPartGiftGid(int partGiftGid) {
        this.partGiftGid = partGiftGid;
    }

    public int getuNum() {
        return uNum;
    }

    /**
     * Second spelling of the uNum setter; if the field is renamed, both pairs must keep pointing
     * at it.
     */
    public void setuNum(int uNum) {
        this.uNum = uNum;
    }
}

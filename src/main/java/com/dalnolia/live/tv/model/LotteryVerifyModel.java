/*
 * Serializable bean holding one lottery's settings and state as flat int and String fields. Each
 * field is read and written through a matching getter and setter that does no validation or
 * conversion. Only toString does any work: it first lets the PatchProxy hook supply the whole
 * string, and otherwise builds a field-by-field dump. partGiftGid is declared after the methods
 * but behaves like the other int fields.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 抽奖验证实体
 */

public class LotteryVerifyModel implements Serializable {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class. Because it is static, all
     * instances share it and Java serialization does not write it out.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every int field starts at 0 and every String field at null until a setter or deserialization
     * fills it, so a stored 0 cannot be told apart from a value that was never set.
     */
    private int audit;
    /**
     * auditReason, customPrizeName, partGiftIcon, partGiftName, startTime and word are the only
     * String fields; startTime stays plain text and is never parsed into a time value here.
     */
    private String auditReason;
    private int autoStart;
    private int chargeLimit;
    private int chargeValue;
    private int commentType;
    private int countdown;
    private String customPrizeName;
    private int dmNum;
    private int duration;
    private int giftTotalNum;
    private int giftType;
    private int lotId;
    private int lotStatus;
    private int lotType;
    private int paid;
    private String partGiftIcon;
    private int partGiftId;
    private int partGiftMinNum;
    private String partGiftName;
    private int partitionNum;
    private int scope;
    private String startTime;
    private int uNum;
    private int userPartNum;
    private String word;

    /**
     * The accessors below only read or assign their field: a setter accepts any value, including
     * negatives or null, and the matching getter returns it unchanged.
     */
    public int getUserPartNum() {
        return userPartNum;
    }

    public void setUserPartNum(int userPartNum) {
        this.userPartNum = userPartNum;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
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

    public int getChargeLimit() {
        return chargeLimit;
    }

    public void setChargeLimit(int chargeLimit) {
        this.chargeLimit = chargeLimit;
    }

    public int getChargeValue() {
        return chargeValue;
    }

    public void setChargeValue(int chargeValue) {
        this.chargeValue = chargeValue;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getCustomPrizeName() {
        return customPrizeName;
    }

    public void setCustomPrizeName(String customPrizeName) {
        this.customPrizeName = customPrizeName;
    }

    public int getDmNum() {
        return dmNum;
    }

    public void setDmNum(int dmNum) {
        this.dmNum = dmNum;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getGiftTotalNum() {
        return giftTotalNum;
    }

    public void setGiftTotalNum(int giftTotalNum) {
        this.giftTotalNum = giftTotalNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getLotId() {
        return lotId;
    }

    public void setLotId(int lotId) {
        this.lotId = lotId;
    }

    public int getLotStatus() {
        return lotStatus;
    }

    public void setLotStatus(int lotStatus) {
        this.lotStatus = lotStatus;
    }

    public int getLotType() {
        return lotType;
    }

    public void setLotType(int lotType) {
        this.lotType = lotType;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public String getPartGiftIcon() {
        return partGiftIcon;
    }

    public void setPartGiftIcon(String partGiftIcon) {
        this.partGiftIcon = partGiftIcon;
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

    public int getPartitionNum() {
        return partitionNum;
    }

    public void setPartitionNum(int partitionNum) {
        this.partitionNum = partitionNum;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getUNum() {
        return uNum;
    }

    public void setUNum(int uNum) {
        this.uNum = uNum;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        // PatchProxy.proxy is asked first, with no arguments and String as the expected type; when
        // the result reports isSupported, that result is cast and returned and the dump below
        // never runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Numbers are printed bare and Strings inside single quotes, so an unset String shows as
        // 'null'; for example, audit set to 1 with nothing else set gives text starting
        // LotteryVerifyModel{audit=1, auditReason='null', autoStart=0.
        return "LotteryVerifyModel{" +
                "audit=" + audit +
                ", auditReason='" + auditReason + '\'' +
                ", autoStart=" + autoStart +
                ", chargeLimit=" + chargeLimit +
                ", chargeValue=" + chargeValue +
                ", commentType=" + commentType +
                ", countdown=" + countdown +
                ", customPrizeName='" + customPrizeName + '\'' +
                ", dmNum=" + dmNum +
                ", duration=" + duration +
                ", giftTotalNum=" + giftTotalNum +
                ", giftType=" + giftType +
                ", lotId=" + lotId +
                ", lotStatus=" + lotStatus +
                ", lotType=" + lotType +
                ", paid=" + paid +
                ", partGiftIcon='" + partGiftIcon + '\'' +
                ", partGiftId=" + partGiftId +
                ", partGiftMinNum=" + partGiftMinNum +
                ", partGiftName='" + partGiftName + '\'' +
                ", partitionNum=" + partitionNum +
                ", scope=" + scope +
                ", startTime='" + startTime + '\'' +
                ", uNum=" + uNum +
                ", word='" + word + '\'' +
                '}';
    }

    /**
     * partGiftGid is not part of the toString output, so a logged dump of this object will not
     * show its value.
     */
    public int getPartGiftGid() {
        return partGiftGid;
    }

    public void setPartGiftGid(int partGiftGid) {
        this.partGiftGid = partGiftGid;
    }

    /**
     * Defaults to 0 like the other int fields; being declared after the methods changes neither
     * its default nor its access.
     */
    private int partGiftGid;
}

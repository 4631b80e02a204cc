/*
 * Holds one user's view of a room lottery as a plain mutable data holder. It covers the lottery's
 * identity, type, status and countdown, the partition gift rules, the password and its comment
 * format, charge limits and participant counts. Every field is private and reached only through a
 * matching getter and setter, none of which checks or converts a value. Any range listed in the
 * field notes therefore holds only if whoever fills the object keeps it.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Comment:用户抽奖信息
 */
public class RoomLotUserDataModel
{
    /**
     * Static hook slot for the Robust patch library; no method in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 口令抽奖
     */
    public static final int PASSWORD_LOTTO_TYPE = 1;
    /**
     * 限额抽奖
     */
    public static final int LIMIT_LOTTO_TYPE = 2;
    /**
     * 灯牌抽奖
     */
    public static final int LAMP_LOTTO_TYPE = 3;

    /**
     * 抽奖id
     */
    private int lotId;
    /**
     * 礼物是否含有专属礼物 1含有 0不含有
     */
    private int audit;
    /**
     * 是否支付的专属礼物
     */
    private int paid;
    /**
     * 彩票状态（0: 未启动，1: 正在进行，2: 封盘中，3: 已开奖，4: 已流产）
     */
    private int lotStatus;
    /**
     * 封盘，还剩xx秒
     */
    private int countdown;
    /**
     * 广场内送出至少 5520 个空空特仑苏
     */
    private int giftTotalNum;
    /**
     * 分区数N
     */
    private int partitionNum;
    /**
     * 分区礼物id,如果是自定义(18,50)，则为0
     */
    private int partGiftId;
    /**
     * 分区礼物gid -1是自定义礼物(18,50)
     */
    private int partGiftGid;
    /**
     * 分区礼物，最小数量
     */
    private int partGiftMinNum;
    /**
     * 礼物名称,如果是自定义，则为空字符串
     */
    private String partGiftName;
    /**
     * 礼物图标 (URL)
     */
    private String partGiftIcon;
    /**
     * 奖品，自定义奖项名称
     */
    private String customPrizeName;

    /**
     * 抽奖类型（1: 口令抽奖，2: 限额抽奖，3: 灯牌抽奖[不限制金额]）
     */
    private int lotType;
    /**
     * 礼物类型（1.全部类型 2.仅1电池礼物 3.仅粉丝专属礼物）
     */
    private int giftType;
    /**
     * 抽奖范围（1.全站 2.房间(默认为房间)）
     */
    private int scope;
    /**
     * 充值的电池数量
     */
    private int chargeValue;
    /**
     * 充值的限制额度
     */
    private int chargeLimit;
    /**
     * 弹幕类型 默认发原本弹幕即可(0原始弹幕 1全部大写  2全部小写)
     */
    private int commentType;
    /**
     * 口令
     */
    private String word;
    /**
     * 用户人数
     */
    private int uNum;
    /**
     * 弹幕已获取人数
     */
    private int dmNum;
    /**
     * 无效原因,为空则为有效
     */
    private String auditReason;
    /**
     * 是否需要占座发弹幕 1.需要 0.不需要
     */
    private int autoStart;
    /**
     * 抽奖时长
     */
    private int duration;
    /**
     * 用户前置号
     */
    private int userPartNum;

    /**
     * 开始时间
     */
    private String startTime;


    /**
     * Returns the id exactly as set; an unset object gives 0, since int fields start at zero.
     */
    public int getLotId()
    {
        return lotId;
    }

    public void setLotId(int lotId)
    {
        this.lotId = lotId;
    }

    /**
     * Returns the raw type code, which is meant to be compared with PASSWORD_LOTTO_TYPE,
     * LIMIT_LOTTO_TYPE or LAMP_LOTTO_TYPE; a value outside 1 to 3 passes through unchanged because
     * nothing here validates it.
     */
    public int getLotType()
    {
        return lotType;
    }

    public void setLotType(int lotType)
    {
        this.lotType = lotType;
    }

    public int getGiftType()
    {
        return giftType;
    }

    public void setGiftType(int giftType)
    {
        this.giftType = giftType;
    }

    public int getScope()
    {
        return scope;
    }

    public void setScope(int scope)
    {
        this.scope = scope;
    }

    public int getAudit()
    {
        return audit;
    }

    public void setAudit(int audit)
    {
        this.audit = audit;
    }

    public int getPaid()
    {
        return paid;
    }

    public void setPaid(int paid)
    {
        this.paid = paid;
    }

    /**
     * Returns the stored status code as given; changing it does not touch countdown or any other
     * field, so related fields must be set separately.
     */
    public int getLotStatus()
    {
        return lotStatus;
    }

    public void setLotStatus(int lotStatus)
    {
        this.lotStatus = lotStatus;
    }

    /**
     * The countdown is a stored snapshot; nothing in this class decreases it over time, so it
     * changes only when setCountdown is called again.
     */
    public int getCountdown()
    {
        return countdown;
    }

    public void setCountdown(int countdown)
    {
        this.countdown = countdown;
    }

    public int getGiftTotalNum()
    {
        return giftTotalNum;
    }

    public void setGiftTotalNum(int giftTotalNum)
    {
        this.giftTotalNum = giftTotalNum;
    }

    public int getPartitionNum()
    {
        return partitionNum;
    }

    public void setPartitionNum(int partitionNum)
    {
        this.partitionNum = partitionNum;
    }

    public int getPartGiftId()
    {
        return partGiftId;
    }

    public void setPartGiftId(int partGiftId)
    {
        this.partGiftId = partGiftId;
    }

    /**
     * Per the field notes, a gid of -1 goes with partGiftId 0 and an empty partGiftName for a
     * custom gift; the three setters are independent, so keeping them consistent is up to the
     * caller.
     */
    public int getPartGiftGid()
    {
        return partGiftGid;
    }

    public void setPartGiftGid(int partGiftGid)
    {
        this.partGiftGid = partGiftGid;
    }

    public int getPartGiftMinNum()
    {
        return partGiftMinNum;
    }

    public void setPartGiftMinNum(int partGiftMinNum)
    {
        this.partGiftMinNum = partGiftMinNum;
    }

    /**
     * May return an empty string in the custom-gift case, or null if the setter was never called.
     */
    public String getPartGiftName()
    {
        return partGiftName;
    }

    public void setPartGiftName(String partGiftName)
    {
        this.partGiftName = partGiftName;
    }

    public String getPartGiftIcon()
    {
        return partGiftIcon;
    }

    public void setPartGiftIcon(String partGiftIcon)
    {
        this.partGiftIcon = partGiftIcon;
    }

    public String getCustomPrizeName()
    {
        return customPrizeName;
    }

    public void setCustomPrizeName(String customPrizeName)
    {
        this.customPrizeName = customPrizeName;
    }

    /**
     * chargeValue and chargeLimit are independent ints; no comparison between them happens in this
     * class.
     */
    public int getChargeValue()
    {
        return chargeValue;
    }

    public void setChargeValue(int chargeValue)
    {
        this.chargeValue = chargeValue;
    }

    public int getChargeLimit()
    {
        return chargeLimit;
    }

    public void setChargeLimit(int chargeLimit)
    {
        this.chargeLimit = chargeLimit;
    }

    public int getCommentType()
    {
        return commentType;
    }

    public void setCommentType(int commentType)
    {
        this.commentType = commentType;
    }

    /**
     * Returns null until setWord runs; the password is stored as given, and commentType only
     * records an upper or lower case form without this class applying it.
     */
    public String getWord()
    {
        return word;
    }

    public void setWord(String word)
    {
        this.word = word;
    }

    /**
     * Under java.beans naming, the property derived from this getter is UNum rather than uNum,
     * because decapitalize leaves a name unchanged when its first two letters are capitals; tools
     * that bind by accessor name see that spelling.
     */
    public int getUNum()
    {
        return uNum;
    }

    public void setUNum(int uNum)
    {
        this.uNum = uNum;
    }

    public int getDmNum()
    {
        return dmNum;
    }

    public void setDmNum(int dmNum)
    {
        this.dmNum = dmNum;
    }

    /**
     * Per the field note, an empty reason means valid; a never-set field returns null rather than
     * an empty string, so a check should treat both alike.
     */
    public String getAuditReason()
    {
        return auditReason;
    }

    public void setAuditReason(String auditReason)
    {
        this.auditReason = auditReason;
    }

    public int getAutoStart()
    {
        return autoStart;
    }

    public void setAutoStart(int autoStart)
    {
        this.autoStart = autoStart;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public int getUserPartNum()
    {
        return userPartNum;
    }

    public void setUserPartNum(int userPartNum)
    {
        this.userPartNum = userPartNum;
    }

    /**
     * The start time is kept as text and never parsed here, so its format is whatever the setter
     * received.
     */
    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }
}

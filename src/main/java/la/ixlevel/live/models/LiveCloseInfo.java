package la.ixlevel.live.models;

public class LiveCloseInfo {
    //观看
    public int views;
    //增加的关注
    public int incFans;
    // 赚钻石
    public int income;
    //直播时间
    public String liveTime;

    public int monthDuration;
    public String monthLiveTime;

    //第一次直播,或者没有直播记录的时候
    public String msg;
    /**
     * Carried as a flag here, while Live derives privacy from isInvite.
     */
    public boolean isPrivate;
    public String liveKey; // 直播回放

    //增加的战力值,不应该出现这个字段
    public int incFight;
    //直播时长, 秒为单位
    public long duration;
}

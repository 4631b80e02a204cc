package com.cydezo.module.homepage.entity;

import com.dalnolia.live.tv.model.CategoryCornerTag;
import com.dalnolia.live.tv.model.RoomLines;

/**
 * 直播房间对象
 *
 */

public class LiveRoomModel {

    /**
     * A CategoryCornerTag object, separate from the string corner label in icontext.
     */
    public CategoryCornerTag text;//热门分类改成角标
    public int category_id;
    public String category_name;
    public String category_slug;
    public int uid;
    public String thumb;
    public String thumb_webp;
    public String nickname;
    public String nick;//主播名字
    public String title;
    public String icontext;//角标
    public String like;
    public String stream;
    public int playerType;
    public int videoType;
    public String video;
    public String videoId;
    public int duration;//回访时长
    public String totalTime;//回放总时长
    public String announcement;
    public int contactId;
    public String recommend_image;// 主页广场推荐直播间， 直播间列表右侧大图
    public String app_shuffling_image;// 主页广场推荐直播间， 直播间右侧大图，移动端用
    /**
     * Held as a String, so compare it with "1" and not the int 1.
     */
    public String status;// 1开播，2缩短等待，3往期回顾
    public int follow;
    public String avatar;
    public String slug;
    public String start_time;
    public String play_at;
    public String default_image;//玩家贴纸，gif or png
    public String video_quality;// 720/480/360
    public String beauty_cover;//gif or mp4用，如果这个字段有值，就显示这个，没有才显示thumbnail
    public String love_cover;//gif or mp4
    // 左右装饰
    public HornSubBean leftSub;
    public HornSubBean rightSub;
    public String create_at;
    public String no;//房间号
    public String weight;
    /**
     * The same RoomLines type as LiveRoomInfoBean.lineInfo, but this class has no helper that
     * chooses a line.
     */
    public RoomLines lineInfo;
    // 主播 vip 信息：1青铜 2白银 3黄金 4钻石 5皇冠
    public String grade;
    public String level;// 经验值
    public boolean guessing;// 是否专注官方赛事直播间
    public int year_type;// 0未开通 1周年 2一周年加强版
    @Deprecated
    public int screen;//0竖屏播放  1是横屏
    public String intro;//简介
    public String view;//在线人数
    public int liveType;//1是回放
    public boolean hidden;//是否隐藏直播间
}

/*
 * Gson-mapped description of a live room and its host, with helpers that read flag fields and pick
 * a location. Some fields accept both camel-case and snake-case JSON keys. Rooms are identified by
 * uid alone for equality and hashing.
 */
package com.cydezo.biz.core.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dalnolia.live.tv.model.RcmdInfo;
import com.dalnolia.live.tv.model.RoomLines;

import java.util.List;

import la.ixlevel.live.models.User;

public class NewRoomInfoModel {
    //直播状态：0为完成直播，1为直播暂停，2为正在直播
    //正在直播
    public static final int STATUS_LIVEING = 2;
    //直播暂停
    public static final int STATUS_PAUSE = 1;
    //完成直播
    public static final int STATUS_FINISH = 0;


    //付费贵族数
    public int nobleman;
    //公会
    public int guard;
    //财神价格
    @SerializedName("guard_gold")
    public int guardGold;
    @SerializedName("show_argift")
    public int showArGift;
    @SerializedName("beauty_cover")
    public String beautyCover;

    @SerializedName("love_cover")
    public String loveCover;

    /**
     * Compared against the STATUS_ constants: 2 live, 1 paused, 0 finished.
     */
    public int status;
    public int weight;
    public long online;
    public int playerType;
    @SerializedName("play_status")
    public boolean playStatus;
    @SerializedName("hot_word")
    public List<String> hotWord;

    /**
     * category_id
     */
    @SerializedName(value = "categoryId", alternate = "category_id")
    public int categoryId;
    /**
     * category_name
     */
    @SerializedName(value = "categoryName", alternate = "category_name")
    public String categoryName;
    public String avatar;
    public String nickname;
    public String city;
    @Deprecated
    public int landscape;//0是横屏 1竖屏
    public String stream;
    public int follow;

    public String intro;
    public String slug;
    public int uid;
    public int no;
    public String title;

    public String thumb;

    public String livekey;
    @Deprecated
    public int screen;//0是横屏 1竖屏
    /**
     * public 0
     * invite 1
     */

    public int isInvite;
    public String position;

    public String portrait;

    public List<RoomLines> lines;
    public RoomLines lineInfo;
    public List<String> topicNames;
    public User user;
    public String startTime;
    public RcmdInfo rcmdInfo;

    /**
     * Only the value 1 enables AR gifts; any other number reads as off.
     */
    public boolean isShowARGift() {
        return showArGift == 1;
    }

    /**
     * The user's location wins whenever user is set; otherwise position is used, and a null or
     * empty position yields the fixed placeholder string.
     */
    public String getLocationName() {
        return user == null ? TextUtils.isEmpty(position) ? "外太空" : position : user.getLocationName();
    }

    /**
     * Private only when isInvite is 1; 0 and any other value read as public.
     */
    public boolean isPrivate() {
        return this.isInvite == 1;
    }

    /**
     * Only uid is compared, so two snapshots of the same host's room with different status or
     * title are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewRoomInfoModel that = (NewRoomInfoModel) o;

        return uid == that.uid;

    }

    @Override
    public int hashCode() {
        // Works out to uid * 32 and depends only on uid, matching equals; uid 5 gives 160.
        return uid * 31 + uid;
    }
}

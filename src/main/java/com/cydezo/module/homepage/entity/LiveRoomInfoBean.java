/*
 * Serializable room info for display and playback: cover images, anchor and category fields, side
 * decorations and the room's stream lines. getLineEncryptSrc reduces lineInfo to one line's plain
 * and encrypted sources. When several lines exist, it hands the quality choice to LineQualityUtil.
 */
package com.cydezo.module.homepage.entity;

import com.dalnolia.live.tv.model.Line;
import com.dalnolia.live.tv.model.RoomLines;
import com.cydezo.biz.strategy.room.LineQualityUtil;

import java.io.Serializable;

import la.ixlevel.live.models.User;

public class LiveRoomInfoBean implements Serializable {
    @Deprecated
    public int landscape;
    public int screen;
    public String video;
    public String videoId;
    public int videoType;
    public int playerType;
    public int liveType;//1 是回放
    public boolean play_status;
    public String view;
    public long starlight;
    public String like;
    public String title;
    public String beauty_cover;
    public String love_cover;
    public String thumb;
    public String thumb_webp;
    public String live_thumb;
    public String stream;
    public String link;
    public String nick;
    public int status;
    public int gender;
    public String nickname;
    public String portrait;
    public String category_name;
    public int follow;
    public int uid;
    public String cid;
    public String no;
    public String slug;
    public String room_tag;
    public int fans;
    public int rank;
    public int index;
    public int contactId;
    public String appGifImg;
    public String position;
    public User user;
    public int isSpecial;
    public int category_id;
    public String category_slug;
    public int duration;
    public String totalTime;
    public String last_thumb;
    public RoomLines lineInfo;
    public boolean need_category_name = false;
    // 左右装饰图
    public HornSubBean leftSub;
    public HornSubBean rightSub;
    public String specialFile;// 直播间重要直播间mp4

    /**
     * SPECIAL and SHOWING are both 1 and NORMAL and QM both 0, so comparing a field to one of a
     * pair also matches the other.
     */
    public static final int SPECIAL = 1;
    public static final int SHOWING = 1;
    public static final int NORMAL = 0;
    public static final int QM = 0;


    /**
     * Returns a two-slot array, index 0 the src and index 1 the encryptSrc of the chosen line.
     * Both stay null when lineInfo or its list is null or empty, or when no line has the chosen
     * quality.
     */
    public String[] getLineEncryptSrc() {
        String[] result = new String[2];
        if (lineInfo != null && lineInfo.lines != null && lineInfo.lines.size() > 0) {
            // A single line is used as is, with no quality lookup.
            if (lineInfo.lines.size() == 1) {
                result[0] = lineInfo.lines.get(0).src;
                result[1] = lineInfo.lines.get(0).encryptSrc;
            } else {
                int quality = LineQualityUtil.chooseQuality(lineInfo);
                // The first line whose quality equals the chosen one wins; with qualities 720,
                // 480, 480 and 480 chosen, the second entry is taken.
                for (Line line : lineInfo.lines) {
                    if (line.quality == quality) {
                        result[0] = line.src;
                        result[1] = line.encryptSrc;
                        break;
                    }
                }
            }
        }
        return result;
    }
}

/*
 * Describes one live room: owner, status, cover, title, stream, push and location data. Two rooms
 * are equal exactly when their uid matches, so every other field, status and pushInfo included, is
 * ignored by equals and hashCode.
 */
package la.ixlevel.live.models;

import android.text.TextUtils;

import com.dalnolia.live.tv.model.RcmdInfo;

import java.util.List;

public class Live {

    /**
     * Values compared against status: 0 finished, 1 paused, 2 live.
     */
    public static final int STATUS_FINISH = 0;
    public static final int STATUS_PAUSE = 1;
    public static final int STATUS_LIVEING = 2;
    public int uid;

    public User user;
    public int status;
    public String cover;


    public String title;
    public int isInvite;
    public int screen;
    public int landscape;
    public int categoryId;

    /** 卷钱资源配置 */
	public String thumb;

    /** banner 详细信息 */
    public RcmdInfo rcmdInfo;

	/**节目单*/
    public List<Topic> topics;
    public List<String> topicNames;

    /**
     * CD: PushUrl
     * real: url[rtmp]
     */
    public PushInfo pushInfo;
	public int online;
    public String stream;
    public String city;
	public String livekey; // 用于获取房间管理员用,如果非房管获取的是跟uid一样
    public String position;
    public String love_cover;
    public String noble_recommend;

    public String portrait;

    /**
     * Only isInvite equal to 1 counts as private; 0 or any other value does not.
     */
    public boolean isPrivate(){
        return isInvite == 1;
    }

    /**
     * Falls back to a fixed placeholder text when position is null or empty.
     */
    public String getLocationName(){
        return TextUtils.isEmpty(position) ? "外太空":position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Live live = (Live) o;

        return uid == live.uid;

    }

    /**
     * Adds uid twice, giving 32 times uid, so uid 5 hashes to 160; it depends only on uid,
     * matching equals.
     */
    @Override
    public int hashCode() {
        int result = uid;
        result = 31 * result + uid;
        return result;
    }
}

// Stand-in for the ijkplayer example module's StatsParams: the report fields the player attaches to its stats.
package tv.danmaku.ijk.media.widget;

public class StatsParams {

    public interface DotEventCallback {
        void onDotEvent(String event);
    }

    static volatile String userId;
    static volatile String roomId;
    static volatile String catId;
    static volatile String company;
    static volatile String group;
    static volatile String eventId;
    static volatile DotEventCallback dotEventCallback;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setRoomId(String id) {
        roomId = id;
    }

    public static void setCatId(String id) {
        catId = id;
    }

    public static void setReportInfo(String uid, String rid, String cid) {
        userId = uid;
        roomId = rid;
        catId = cid;
    }

    public static void setEventInfo(String companyName, String groupName, String id) {
        company = companyName;
        group = groupName;
        eventId = id;
    }

    public static void setDotEvtCbk(DotEventCallback callback) {
        dotEventCallback = callback;
    }
}

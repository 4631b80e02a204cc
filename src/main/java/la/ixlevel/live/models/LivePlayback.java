/*
 * A recorded broadcast that extends Live with an id, an m3u8 address, timing and a watcher count;
 * its own cover field hides the one inherited from Live.
 */
package la.ixlevel.live.models;

public class LivePlayback extends Live{

    public int id;
    public String m3u8;

    public int createTime;
    public int duration;
    //观看人数
    public int watched;
    public String cover;
    /**
     * Needs both uid and id to match; since getClass must match too, a LivePlayback never equals a
     * plain Live.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LivePlayback livePlayback = (LivePlayback) o;

        if (uid != livePlayback.uid) return false;
        return id == livePlayback.id;

    }

    /**
     * Yields 992 times uid plus id, so uid 1 and id 3 give 995.
     */
    @Override
    public int hashCode() {
        int result = uid;
        result = 31 * result + uid;
        result = 31 * result + id;
        return result;
    }
}

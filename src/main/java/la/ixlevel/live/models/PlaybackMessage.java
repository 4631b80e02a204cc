/*
 * One replayed message with a timestamp, service id, uid and raw data string; toString prints only
 * msgTime and serviceId.
 */
package la.ixlevel.live.models;

public class PlaybackMessage {

    public long msgTime;
    public int serviceId;
    // 数据来源 (NotifyType)
    public int uid;
    // 实体类 (Message / Gift)
    public String data;


    @Override
    public String toString() {
        return "PlaybackMessage{" +
                "msgTime=" + msgTime +
                ", serviceId=" + serviceId +
                '}';
    }
}

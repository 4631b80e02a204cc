package la.ixlevel.live.models.data;

/**
 * A live in a channel list, with its values as the server sends them (uid and view as text).
 */
public class ChannelLive {
    public String uid;
    public String nick;
    public String no;
    public String thumb;
    public String title;
    public String position;
    public String stream;
    public String noble_recommend;
    public String view;
}

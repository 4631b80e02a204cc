package la.ixlevel.live.models.data;

/**
 * The user's private letter settings.
 */
public class MessageReciveSettingData {
    /** 1 while private letters from anyone are received. */
    public int flag;
}

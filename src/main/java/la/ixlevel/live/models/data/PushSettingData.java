package la.ixlevel.live.models.data;

/**
 * The user's push notification settings.
 */
public class PushSettingData {
    /** 1 while pushes about followed anchors going live are on. */
    public int broadcast;
}

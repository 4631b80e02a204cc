package la.ixlevel.live.models.data;

/**
 * The user's push notification settings.
 */
public class PushSettingData {
}

package la.ixlevel.live.models.data;

/**
 * The user's private letter settings.
 */
public class MessageReciveSettingData {
}

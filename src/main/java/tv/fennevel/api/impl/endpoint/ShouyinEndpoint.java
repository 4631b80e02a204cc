package tv.fennevel.api.impl.endpoint;

/**
 * The main API host (user, room, payment and activity services).
 */
public class ShouyinEndpoint extends DefaultConfigurator {
}

package tv.fennevel.api.impl.endpoint;

/**
 * Services on the main API host.
 */
public class UserEndpoint extends ShouyinEndpoint {
}

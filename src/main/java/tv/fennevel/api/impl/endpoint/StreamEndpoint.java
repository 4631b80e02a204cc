package tv.fennevel.api.impl.endpoint;

/**
 * Services on the web site host.
 */
public class StreamEndpoint extends QmEndpoint {
}

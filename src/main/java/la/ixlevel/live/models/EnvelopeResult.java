package la.ixlevel.live.models;

/**
 * The result of opening a red envelope.
 */
public class EnvelopeResult {
}

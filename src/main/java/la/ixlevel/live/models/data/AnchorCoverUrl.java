package la.ixlevel.live.models.data;

/**
 * Where an uploaded anchor cover is stored.
 */
public class AnchorCoverUrl {
}

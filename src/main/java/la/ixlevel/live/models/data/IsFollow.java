package la.ixlevel.live.models.data;

/**
 * Whether the user follows the anchor asked about.
 */
public class IsFollow {
    public boolean isFollow;
}

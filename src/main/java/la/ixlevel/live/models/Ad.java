package la.ixlevel.live.models;

/**
 * An advert shown over the live picture; direction is the corner: 1 top left, 2 top right,
 * 3 bottom left, 4 bottom right.
 */
public class Ad extends Banner {
    public int direction;
}

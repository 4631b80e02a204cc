package la.ixlevel.live.models.data;

/**
 * A versioned bag config; version rises when the content changes.
 */
public class BagVerData {
    public int version;
}

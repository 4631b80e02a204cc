package la.ixlevel.live.models.data;

/**
 * A versioned config; version rises when the content changes.
 */
public class VersionData {
    public int version;
}

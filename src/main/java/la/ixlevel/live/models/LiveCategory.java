package la.ixlevel.live.models;

import java.io.Serializable;

/**
 * A category a live can be filed under.
 */
public class LiveCategory implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

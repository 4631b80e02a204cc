/*
 * Generic pair of anchor and user link lists; each empty check treats null like an empty list.
 */
package la.ixlevel.live.models;

import java.util.List;

public class LinkAnchorList<T> {
    public List<T> anchorList;
    public List<T> list;

    /**
     * True only when both lists are null or empty.
     */
    public boolean isEmpty() {
        return isUserLinkEmpty() && isAnchorLinkEmpty();
    }

    public boolean isAnchorLinkEmpty() {
        return anchorList == null || anchorList.isEmpty();
    }

    public boolean isUserLinkEmpty() {
        return list == null || list.isEmpty();
    }
}

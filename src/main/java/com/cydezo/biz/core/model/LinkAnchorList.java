/*
 * Holds a user-link list and an anchor-link list and reports emptiness, treating a null list as
 * empty.
 */
package com.cydezo.biz.core.model;

import java.util.List;

public class LinkAnchorList<T> {
    public List<T> list;
    public List<T> anchorList;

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

/*
 * Wrapper that holds a list of live categories behind a getter and setter; the list stays null
 * until it is set.
 */
package la.ixlevel.live.models;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class LiveCategoryList {

    private List<LiveCategory> lists;

    public List<LiveCategory> getLists() {
        return lists;
    }

    public void setLists(List<LiveCategory> lists) {
        this.lists = lists;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

/*
 * Wraps a generic list on top of what VersionData carries and reports its size and emptiness.
 * getSize treats a null list as zero, and isEmpty and assertEmpty both rely on getSize, so a null
 * list and an empty list behave alike. Each method first asks PatchProxy, whose supported result
 * replaces the body.
 */
package la.ixlevel.live.models.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class VersionListData<T> extends VersionData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Integer total;
    /**
     * Starts as an empty ArrayList, so a new instance reports size 0; the field is public and may
     * be replaced, even by null.
     */
    public List<T> list = new ArrayList();

    public int getSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16736, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.list == null) {
            return 0;
        } else {
            return this.list.size();
        }
    }

    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16737, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (getSize() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    // Throws when the list has no items.
    public void assertEmpty() throws RuntimeException {
        // Without a patch, the throw happens whenever getSize is 0, for example right after
        // construction.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16738, new Class[0], Void.TYPE).isSupported && getSize() <= 0) {
            throw new RuntimeException("ListData is Empty");
        }
    }
}

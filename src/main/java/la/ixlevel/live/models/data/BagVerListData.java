/*
 * Holds a generic item list in propList on top of what BagVerData carries, and answers size and
 * emptiness questions about it. getSize treats a null propList as zero, and isEmpty and
 * assertEmpty both build on getSize, so a null list and an empty list behave the same. Each method
 * first asks PatchProxy; when it reports the call supported, its result replaces the body.
 */
package la.ixlevel.live.models.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BagVerListData<T> extends BagVerData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<T> propList;
    /**
     * Null-safe count: a null propList gives 0, and a list of three items gives 3.
     */
    public int getSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16732, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.propList == null) {
            return 0;
        } else {
            return this.propList.size();
        }
    }

    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16733, new Class[0], Boolean.TYPE);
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
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16734, new Class[0], Void.TYPE).isSupported && getSize() <= 0) {
            throw new RuntimeException("ListData is Empty");
        }
    }
}

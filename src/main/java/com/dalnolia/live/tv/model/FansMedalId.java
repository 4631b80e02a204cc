/*
 * Immutable key of owid and level with matching equals and hashCode, usable in hash-based
 * collections.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FansMedalId {
    public final int owid;
    public final int level;
    public FansMedalId(final int owid, final int level) {
        this.owid = owid;
        this.level = level;
    }

    static public ChangeQuickRedirect changeQuickRedirect;
    /**
     * The patch hook gets first say. Otherwise two ids are equal only when both are exactly
     * FansMedalId, with no subclasses, and owid and level both match.
     */
    @Override
    public boolean equals(final Object o) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{o},this,changeQuickRedirect,false,36,new Class[]{Object.class},boolean.class);
        if(patchResult.isSupported){
            return (Boolean) patchResult.result;
        }
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        FansMedalId fansMedalId = (FansMedalId) o;
        if (owid != fansMedalId.owid)
            return false;
        if (level != fansMedalId.level)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals. For example, owid 2 and level 5 give 31*2+5 =
        // 67. This method does not consult the patch hook.
        int result = owid;
        result = 31 * result + level;
        return result;
    }

}

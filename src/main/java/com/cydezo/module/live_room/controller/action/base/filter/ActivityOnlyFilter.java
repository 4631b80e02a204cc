/*
 * Filter that keeps at most one action: the first one, in list order, whose only_activity equals
 * 2.
 */
package com.cydezo.module.live_room.controller.action.base.filter;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.model.ActionBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityOnlyFilter implements ListFilter<ActionBean> {
    public static ChangeQuickRedirect patchRedirect;

    @Override // com.cydezo.module.live_room.controller.action.base.filter.ListFilter
    public List<ActionBean> filter(@NonNull List<ActionBean> t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, this, patchRedirect, false, 8838, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A new list is built, so the input is left unmodified; when nothing matches, including
        // when the input is empty, the result is empty.
        ArrayList outputList = new ArrayList();
        for (ActionBean it : t) {
            if (2 == it.only_activity) {
                outputList.add(it);
                // Returning inside the loop stops at the first match; for only_activity values [0,
                // 2, 2], only the second element is kept.
                return outputList;
            }
        }
        return outputList;
    }
}

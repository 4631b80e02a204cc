/*
 * Keeps the actions whose display_location shares a bit with the mask, testing each one with a
 * BitMaskMatcher built once in the constructor; kept actions stay in input order.
 */
package com.cydezo.module.live_room.controller.action.base.filter;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.model.ActionBean;

import java.util.ArrayList;
import java.util.List;

public class DisplayLocationFilter implements ListFilter<ActionBean> {
    public static ChangeQuickRedirect patchRedirect;
    private ItemPredicate<Integer> matcher;

    public DisplayLocationFilter(int bitMask) {
        this.matcher = new BitMaskMatcher(bitMask);
    }

    @Override // com.cydezo.module.live_room.controller.action.base.filter.ListFilter
    public List<ActionBean> filter(@NonNull List<ActionBean> actions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actions}, this, patchRedirect, false, 8836, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // An empty input comes back as the same instance, not a new list, so the result is not
        // always a fresh copy.
        if (actions.isEmpty()) {
            return actions;
        }
        ArrayList outputList = new ArrayList();
        for (ActionBean it : actions) {
            // display_location is boxed for the predicate; with mask 3, locations 1 and 2 pass and
            // 4 is dropped.
            if (this.matcher.matches(Integer.valueOf(it.display_location))) {
                outputList.add(it);
            }
        }
        return outputList;
    }
}

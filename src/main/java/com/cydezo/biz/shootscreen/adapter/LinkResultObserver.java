/*
 * Forwards each change of the observed events LiveData to EquipmentAdapter.handleLinkResult, which
 * decides by key whether to act.
 */
package com.cydezo.biz.shootscreen.adapter;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.shootscreen.ShootScreenMessage;

public final class LinkResultObserver implements Observer
{
    public static ChangeQuickRedirect patchRedirect;
    private final EquipmentAdapter adapter;

    LinkResultObserver(EquipmentAdapter adapter1)
    {
        adapter = adapter1;
    }

    public void onChanged(Object obj)
    {
        if (PatchProxy.proxy(new Object[] {
    obj
}, this, patchRedirect, false, 4250, new Class[] {
    Object.class
}, Void.TYPE).isSupported)
        {
            return;
        } else
        {
            // The cast assumes every value set on the stream is a ShootScreenMessage.
            adapter.handleLinkResult((ShootScreenMessage)obj);
            return;
        }
    }
}

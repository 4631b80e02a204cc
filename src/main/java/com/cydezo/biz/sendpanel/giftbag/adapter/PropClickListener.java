/*
 * Forwards a click on one bound prop cell to its PropGridAdapter. The adapter builds one listener
 * per bind, capturing that cell's prop, position and child views. onClick hands them, plus the
 * clicked view, to onPropSelected, so the adapter can move the selection without looking the views
 * up again.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.PropBean;

public final class PropClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final PropGridAdapter owner;
    private final PropBean prop;
    private final int position;
    private final View itemView;
    private final TextView selectView;
    private final PropBean.AttrBean attr;
    private final ImageView iconView;
    private final ImageView animView;

    PropClickListener(PropGridAdapter owner, PropBean prop, int position, View itemView, TextView selectView, PropBean.AttrBean attr, ImageView iconView, ImageView animView) {
        this.owner = owner;
        this.prop = prop;
        this.position = position;
        this.itemView = itemView;
        this.selectView = selectView;
        this.attr = attr;
        this.iconView = iconView;
        this.animView = animView;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a supported redirect for this method, the redirected code
        // handles the click and the adapter is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 4100, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.onPropSelected(prop, position, itemView, selectView, attr, iconView, animView, v);
    }
}

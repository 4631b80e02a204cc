/*
 * Shows a non-focusable popup with the gold ingot manual layout, anchored to the parent view
 * passed at construction. show() does not display it directly. It posts a GoldIngotPopupShowTask
 * to that parent, and the task's run calls showAtAnchor to place the popup at a fixed offset from
 * the anchor.
 */
package com.cydezo.module.live_room.controller.guess.popup;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module_live_room.R;

public class GoldIngotPopup extends BasePopupDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoldIngotPopup(Context context, View parent) {
        super(context, parent);
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public boolean setNewOutsideTouchable() {
        return false;
    }

    @Override
    public int getContentId() {
        return R.layout.popup_gold_ingot_manual;
    }

    @Override
    public void initView(View view) {
        // Being non-focusable, the popup does not take input focus from the window beneath it.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10700, new Class[]{View.class}, Void.TYPE).isSupported) {
            setFocusable(false);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10701, new Class[0], Void.TYPE).isSupported) {
            // mParent must be non-null when show() runs, because it is used here without the check
            // that showAtAnchor makes.
            this.mParent.post(new GoldIngotPopupShowTask(this));
        }
    }

    final void showAtAnchor() {
        if (this.mParent != null) {
            // showAsDropDown puts the popup below the anchor's bottom-left corner, and the
            // negative offsets move it 72 dp left and 55 dp up from there.
            showAsDropDown(this.mParent, -DensityUtilsAliases.dp2px(72.0f), -DensityUtilsAliases.dp2px(55.0f));
        }
    }

    @Override
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10702, new Class[0], Void.TYPE).isSupported) {
            super.dismiss();
        }
    }
}

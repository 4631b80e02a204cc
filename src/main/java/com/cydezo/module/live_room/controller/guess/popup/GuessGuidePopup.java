/*
 * Shows the guessing guide as a transparent, wrap-content popup anchored to a parent view, and
 * reports taps on its full-screen view to a CloseListener. Like the gold ingot popup, show() posts
 * a GuidePopupShowTask to the parent, which then calls showAtAnchor to place it.
 */
package com.cydezo.module.live_room.controller.guess.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module_live_room.R;

public class GuessGuidePopup extends BasePopupDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private CloseListener listener;

    public interface CloseListener {
        void onClose();
    }

    public GuessGuidePopup(Context context, View parent) {
        super(context, parent);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup takes the size of its content in
        // both directions.
        setWidth(-2);
        setHeight(-2);
    }

    public void setListener(CloseListener l) {
        this.listener = l;
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getContentId() {
        return R.layout.module_live_room_ver_guess_guide_pop_window;
    }

    @Override
    public void initView(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10696, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        setFocusable(false);
        view.findViewById(R.id.view_full_screen).setOnClickListener(this);
    }

    @Override
    public boolean setNewOutsideTouchable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10698, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The popup does not dismiss itself, so closing is left to the listener. A tap with no
        // listener set does nothing.
        if (R.id.view_full_screen == v.getId() && this.listener != null) {
            this.listener.onClose();
        }
    }

    @Override
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10697, new Class[0], Void.TYPE).isSupported) {
            this.mParent.post(new GuidePopupShowTask(this));
        }
    }

    final void showAtAnchor() {
        if (this.mParent != null) {
            // The offsets move the popup 242 dp left and 35 dp up from the drop-down position
            // below the anchor's bottom-left corner.
            showAsDropDown(this.mParent, -DensityUtilsAliases.dp2px(242.0f), -DensityUtilsAliases.dp2px(35.0f));
        }
    }
}

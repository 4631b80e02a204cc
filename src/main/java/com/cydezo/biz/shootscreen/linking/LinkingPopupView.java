/*
 * Shows a status-bar popup for an active screen-casting link with its back button hidden, and
 * turns taps on its finish and switch-device controls into ShootScreenMessage events on the
 * activity's shared ShootScreenViewModel. Showing is deferred: postShow queues a ShowPopupTask on
 * the parent view, and that task later calls showIfActive. showIfActive shows the popup only if
 * the parent and an unfinished Activity are still present.
 */
package com.cydezo.biz.shootscreen.linking;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.biz.live.R;
import com.cydezo.biz.shootscreen.ShootScreenMessage;
import com.cydezo.biz.shootscreen.ShootScreenViewModel;

public class LinkingPopupView extends BasePopupDialog {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    private ImageView finishButton;
    private TextView switchDeviceButton;
    private ShootScreenViewModel viewModel;

    public LinkingPopupView(Context context, View layout, int height) {
        super(context, layout);
        this.context = context;
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(height);
        // The context must be a FragmentActivity or this cast throws; the view model is scoped to
        // that activity, so this popup shares one instance with any other code that asks the same
        // activity for it.
        viewModel = ViewModelProviders.of((FragmentActivity) this.context).get(ShootScreenViewModel.class);
    }

    @Override
    public int getContentId() {
        return R.layout.biz_shootscreen_linking_view_statusbar;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4259, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        setFocusable(false);
        // The layout is shared with LinkingStatusBarView; here the back button is hidden and never
        // gets a click listener.
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        finishButton = view.findViewById(R.id.iv_finish_lebo);
        switchDeviceButton = view.findViewById(R.id.tv_switching_device);
        finishButton.setOnClickListener(this);
        switchDeviceButton.setOnClickListener(this);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 4260, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Finishing sends LEBO_FINISH_TV and closes the popup, while switching device sends
        // LEBO_SWITCH_DEVICE and leaves it open.
        if (id == R.id.iv_finish_lebo) {
            ShootScreenMessage finishMessage = new ShootScreenMessage("LEBO_FINISH_TV");
            viewModel.getEvents().setValue(finishMessage);
            dismiss();
        } else if (id == R.id.tv_switching_device) {
            ShootScreenMessage finishMessage = new ShootScreenMessage("LEBO_SWITCH_DEVICE");
            viewModel.getEvents().setValue(finishMessage);
        }
    }

    /**
     * Posts showing this popup at the given position to the parent view.
     */
    public void postShow(int offsetX, int offsetY) {
        if (PatchProxy.proxy(new Object[]{offsetX, offsetY}, this, patchRedirect, false, 4261, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The task runs later on the parent's message queue, so the activity may be finishing by
        // then, which is why showIfActive checks again.
        mParent.post(new ShowPopupTask(this, offsetX, offsetY));
    }

    final void showIfActive(int offsetX, int offsetY) {
        // A missing parent, a null or non-Activity context, or an Activity that is finishing each
        // skip the show, so the popup is never attached to a closing screen.
        if (mParent != null && context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            showAtLocation(mParent, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
    }

    @Override
    public boolean setNewOutsideTouchable() {
        return false;
    }

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }
}

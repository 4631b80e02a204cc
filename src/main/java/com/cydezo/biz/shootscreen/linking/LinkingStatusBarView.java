/*
 * Shows the status-bar view for a casting link using the same layout as LinkingPopupView, but
 * keeps its back button. Its three controls either post ShootScreenMessage events to the
 * activity-scoped ShootScreenViewModel or pass the tap on to the owning activity.
 */
package com.cydezo.biz.shootscreen.linking;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.biz.live.R;
import com.cydezo.biz.shootscreen.ShootScreenMessage;
import com.cydezo.biz.shootscreen.ShootScreenViewModel;

import tv.fennevel.arch.ControllerActivity;

public class LinkingStatusBarView extends BasePopupDialog {
    public static ChangeQuickRedirect patchRedirect;
    private ControllerActivity activity;
    private ImageView finishButton;
    private TextView switchDeviceButton;
    private ImageView backButton;
    private ShootScreenViewModel viewModel;

    public LinkingStatusBarView(ControllerActivity activity, final View layout) {
        super(activity, layout);
        this.activity = activity;
        // Reads the context through the base class field rather than the activity parameter; that
        // context must be a FragmentActivity, and the view model returned is the one any other
        // code scoped to the same activity gets.
        viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(ShootScreenViewModel.class);
    }

    @Override
    public int getContentId() {
        return R.layout.biz_shootscreen_linking_view_statusbar;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4257, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Not focusable, so key input keeps going to the window underneath.
        setFocusable(false);
        finishButton = view.findViewById(R.id.iv_finish_lebo);
        switchDeviceButton = view.findViewById(R.id.tv_switching_device);
        backButton = view.findViewById(R.id.iv_back);
        finishButton.setOnClickListener(this);
        switchDeviceButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 4258, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Finish sends LEBO_FINISH_TV and dismisses, switch sends LEBO_SWITCH_DEVICE and stays
        // open, and back hands off to the activity's own back handling.
        if (id == R.id.iv_finish_lebo) {
            ShootScreenMessage finishMessage = new ShootScreenMessage("LEBO_FINISH_TV");
            viewModel.getEvents().setValue(finishMessage);
            dismiss();
        } else if (id == R.id.tv_switching_device) {
            ShootScreenMessage finishMessage = new ShootScreenMessage("LEBO_SWITCH_DEVICE");
            viewModel.getEvents().setValue(finishMessage);
        } else if (id == R.id.iv_back) {
            activity.onBackPressed();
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

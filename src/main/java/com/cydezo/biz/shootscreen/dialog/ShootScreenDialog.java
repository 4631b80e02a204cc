/*
 * Builds a bottom dialog that lists screen-casting devices and switches its content among three
 * states: a loading layout, a not-found view and a device list. The constructor sizes the window
 * and then looks up the views. After that, showLoading, showNotFound and showDevices each make
 * exactly one of the three visible. showDevices builds a fresh EquipmentAdapter for every list it
 * receives.
 */
package com.cydezo.biz.shootscreen.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.live.R;
import com.cydezo.biz.shootscreen.adapter.EquipmentAdapter;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import tv.fennevel.analytics.util.AnalyticsSwitch;

import java.util.List;

public class ShootScreenDialog extends BottomDialog {
    public static ChangeQuickRedirect patchRedirect;
    private View loadingLayout;
    private View notFoundView;
    private RecyclerView listView;
    private MonIndicator loadingIndicator;
    private EquipmentAdapter deviceAdapter;
    private Context context;

    public ShootScreenDialog(Context context1, int contentResId) {
        super(context1, contentResId);
        this.context = context1;
        // The width is 278 dp in pixels when AnalyticsSwitch.isEnabled() returns true, and the
        // full screen width otherwise.
        int i = (AnalyticsSwitch.isEnabled()) ? DensityUtils.dp2px(278F) : ScreenUtils.getScreenWidth();
        setDialogWidth(contentResId = i);
        // Every show method relies on the views found here, so they must not be called before
        // construction finishes.
        initViews(getContentView());
    }

    private void initViews(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 4251, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        v.findViewById(R.id.iv_close_pop).setOnClickListener(new DialogCloseListener(this));
        loadingIndicator = (MonIndicator) v.findViewById(R.id.loading);
        notFoundView = v.findViewById(R.id.ll_not_find_equipment);
        listView = (RecyclerView) v.findViewById(R.id.rv_lebo_list);
        loadingLayout = v.findViewById(R.id.ll_loading);
        // Only the loading layout is made visible here; the starting state of the list and the
        // not-found view comes from the layout resource.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIndicator.setColors(new int[]{-105122, -105122, -105122, -105122, -105122});
        // LinearLayoutManager's default orientation stacks the device rows vertically.
        listView.setLayoutManager(new LinearLayoutManager(context));
    }

    final void onCloseClicked(final View v) {
        dismiss();
    }

    public void showNotFound() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4252, new Class[0], void.class).isSupported) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        notFoundView.setVisibility(View.VISIBLE);
    }

    public void showDevices(List<LelinkServiceInfo> devices) {
        if (PatchProxy.proxy(new Object[]{devices}, this, patchRedirect, false, 4253, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        notFoundView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Each call creates a new adapter, and each adapter registers its own observer on the
        // activity's events stream in its constructor.
        deviceAdapter = new EquipmentAdapter(context, devices);
        listView.setAdapter(deviceAdapter);
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4254, new Class[0], void.class).isSupported) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // Hiding the list here means a later showDevices call must make it visible again, which it
        // does.
        listView.setVisibility(View.GONE);
        notFoundView.setVisibility(View.GONE);
    }

    public void setDialogWidth(int width) {
        if (PatchProxy.proxy(new Object[]{width}, this, patchRedirect, false, 4255, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The height follows the content while the width is fixed.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

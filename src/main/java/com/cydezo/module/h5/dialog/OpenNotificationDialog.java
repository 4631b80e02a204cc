/*
 * Shows a dialog that asks the user to turn on notifications by sending them to this app's system
 * settings page. Both constructors call init, which inflates the layout and registers the dialog
 * itself as click listener on the open-settings text and the close image. onClick then either
 * launches the application details settings screen and dismisses, or only dismisses. Each method
 * first asks the hot-patch proxy whether a patch handles it, and returns early if so.
 */
package com.cydezo.module.h5.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.module.h5.R;

public class OpenNotificationDialog extends Dialog implements View.OnClickListener {
    /**
     * Hot-patch redirect consulted by each PatchProxy.proxy call below; when a call reports the
     * method as supported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public OpenNotificationDialog(@NonNull Context context) {
        // Uses the NoTitleDialog style when the caller gives no theme.
        super(context, R.style.NoTitleDialog);
        init();
    }

    public OpenNotificationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(View.inflate(getContext(), R.layout.h5_dialog_open_notification, null));
        findViewById(R.id.text_open_notification).setOnClickListener(this);
        findViewById(R.id.image_close).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7181, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.text_open_notification) {
            Intent mIntent = new Intent();
            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI points the details screen at this application, using the package
            // name of the shared application object rather than the dialog's context.
            mIntent.setData(Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null));
            // The intent has no new-task flag, so the dialog's context must be able to start
            // activities on its own, as an Activity can.
            getContext().startActivity(mIntent);
            dismiss();
        } else if (v.getId() == R.id.image_close) {
            dismiss();
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
    }
}

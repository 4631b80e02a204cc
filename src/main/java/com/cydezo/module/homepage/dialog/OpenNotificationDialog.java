/*
 * Dialog that offers to open this app's page in system settings. Both constructors call init,
 * which inflates the layout and makes this dialog the click listener of the open-notification text
 * and the close image. Tapping the text starts the APPLICATION_DETAILS_SETTINGS screen for this
 * package and dismisses. Tapping close only dismisses.
 */
package com.cydezo.module.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.module.homepage.R;

public class OpenNotificationDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Uses the NoTitleDialog style. The other constructor accepts any theme but builds the same
     * content.
     */
    public OpenNotificationDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        init();
    }

    public OpenNotificationDialog(@NonNull Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initContentView();
    }

    private void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with getContext(), so the layout must supply both ids, or the following
        // findViewById calls return null and setOnClickListener throws.
        setContentView(View.inflate(getContext(), R.layout.module_homepage_dialog_open_notification, null));
        findViewById(R.id.text_open_notification).setOnClickListener(this);
        findViewById(R.id.image_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7531, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.text_open_notification) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A "package" scheme URI with the application's package name, for example
            // package:<name>, selects this app's details page.
            intent.setData(Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null));
            getContext().startActivity(intent);
            dismiss();
        } else if (view.getId() == R.id.image_close) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Shows the dialog only when the PatchProxy hook does not report isSupported. Otherwise
        // show does nothing.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7532, new Class[0], Void.TYPE).isSupported) {
            super.show();
        }
    }
}

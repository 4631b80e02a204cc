/*
 * A plain Dialog that fills itself, at construction, with the anchor-cover loading layout on a
 * transparent, title-less window. When shown, it also clears the window's flags so nothing is
 * dimmed behind it.
 */
package com.cydezo.biz.anchor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.live.R;

public class AnchorCoverLoadingDialog extends Dialog {
    public static ChangeQuickRedirect patchRedirect;
    LoadingDialogListener listener;

    public interface LoadingDialogListener {
        void onCancel();

        void onConfirm();
    }

    public AnchorCoverLoadingDialog(Context context) {
        // A theme of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public AnchorCoverLoadingDialog(Context context, int i) {
        super(context, i);
        // The view is built in the constructor, so the window feature request in initView always
        // comes before any call to show.
        initView();
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2382, new Class[0], Void.TYPE).isSupported) {
            // The layout is inflated with a null root, so its root layout parameters are not
            // resolved against any parent.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_anchor_layout_anchor_cover_loading, null);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // It must be requested before setContentView, or the platform throws, so this step
            // stays ahead of it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.setContentView(view);
        }
    }

    public void setListener(LoadingDialogListener loadingDialogListener) {
        this.listener = loadingDialogListener;
    }

    @Override
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2383, new Class[0], Void.TYPE).isSupported) {
            super.show();
            // Remove the dim and blur behind the dialog.
            getWindow().clearFlags(6);
        }
    }
}

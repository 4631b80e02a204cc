/*
 * A centred dialog fragment built around one upload button. onCreateView inflates the layout.
 * onViewCreated then looks up the close icon, upload button, quit text and root layout, and
 * registers this fragment as the click handler for the first three. onClick tells those ids apart:
 * upload notifies the optional StandardDialogListener and then dismisses, while close and quit
 * only dismiss. The settingWindow and getLayoutGravity overrides give the window a transparent
 * background, no keyboard adjustment and centre gravity.
 */
package com.cydezo.biz.anchor.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.biz.live.R;

public class AnchorCoverStandardDialog extends BaseDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    ImageView closeView;
    Button uploadButton;
    TextView quitText;
    RelativeLayout rootLayout;
    /**
     * It may stay null, in which case the upload button only dismisses the dialog.
     */
    private StandardDialogListener listener;

    public interface StandardDialogListener {
        void onClick();
    }

    public void setListener(StandardDialogListener standardDialogListener) {
        this.listener = standardDialogListener;
    }

    public static AnchorCoverStandardDialog newInstance() {
        // Static factory; when the patch hook reports isSupported, its instance is returned
        // instead of a new one.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2384, new Class[0], AnchorCoverStandardDialog.class);
        if (result.isSupported) {
            return (AnchorCoverStandardDialog) result.result;
        }
        return new AnchorCoverStandardDialog();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, 2385, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment adds the returned view itself, but viewGroup
        // is still passed so the layout's root parameters are resolved against it.
        return layoutInflater.inflate(R.layout.biz_anchor_dialog_anchor_cover_standard, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{view, bundle}, this, patchRedirect, false, 2386, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            super.onViewCreated(view, bundle);
            // bindViews must run first, because setClickListeners uses the fields it fills; if the
            // layout lacks any of the three clickable ids, that field stays null and the listener
            // setup throws NullPointerException.
            bindViews(view);
            setClickListeners();
        }
    }

    private void bindViews(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 2387, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.closeView = (ImageView) view.findViewById(R.id.img_close);
            this.uploadButton = (Button) view.findViewById(R.id.btnAnchorCoverUpload);
            this.quitText = (TextView) view.findViewById(R.id.tvAnchorCoverQuit);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.layout_root);
        }
    }

    private void setClickListeners() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2388, new Class[0], Void.TYPE).isSupported) {
            this.closeView.setOnClickListener(this);
            this.quitText.setOnClickListener(this);
            this.uploadButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 2389, new Class[]{View.class}, Void.TYPE).isSupported) {
            int viewId = view.getId();
            // Close and quit dismiss without telling the listener, so only the upload button
            // reaches it.
            if (viewId == R.id.img_close || viewId == R.id.tvAnchorCoverQuit) {
                dismiss();
            } else if (viewId == R.id.btnAnchorCoverUpload) {
                // The listener runs before dismiss, while the fragment is still showing; a tap on
                // any other id does nothing.
                if (this.listener != null) {
                    this.listener.onClick();
                }
                dismiss();
            }
        }
    }

    @Override
    public void settingWindow() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2390, new Class[0], Void.TYPE).isSupported) {
            // getDialog() returns null until the dialog has been created, so this must only run
            // after creation.
            Window window = getDialog().getWindow();
            // A transparent background, so only the inflated layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window is neither resized nor panned when the keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public int getLayoutGravity() {
        // Centred, whereas PicChoiceTypeDialog sits at the bottom-right.
        return Gravity.CENTER;
    }
}

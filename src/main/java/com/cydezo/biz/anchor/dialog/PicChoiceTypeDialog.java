/*
 * A dialog fragment that routes a tap on one of two choice texts to the matching PicChoiceListener
 * callback. onCreateView inflates the layout. onViewCreated binds the album, photograph and cancel
 * texts plus the root layout, and registers this fragment as the click handler for the three
 * texts. onClick maps each id to its callback, then dismisses. Cancel dismisses without any
 * callback, and the overrides supply a transparent background and bottom-right gravity.
 */
package com.cydezo.biz.anchor.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.biz.live.R;

public class PicChoiceTypeDialog extends BaseDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    TextView albumText;
    TextView photographText;
    TextView cancelText;
    LinearLayout rootLayout;
    /**
     * It may stay null; the two choices then only dismiss the dialog.
     */
    private PicChoiceListener listener;

    public interface PicChoiceListener {
        void onAlbumSelected();

        void onPhotographSelected();
    }

    public void setListener(PicChoiceListener picChoiceListener) {
        this.listener = picChoiceListener;
    }

    public static PicChoiceTypeDialog newInstance() {
        // The new instance has no listener, so setListener must be called before the user taps a
        // choice for the choice to be reported.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2391, new Class[0], PicChoiceTypeDialog.class);
        if (result.isSupported) {
            return (PicChoiceTypeDialog) result.result;
        }
        return new PicChoiceTypeDialog();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, 2392, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The view is inflated against viewGroup without attaching, since the fragment adds the
        // returned view itself.
        return layoutInflater.inflate(R.layout.biz_anchor_dialog_pic_choice_type, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{view, bundle}, this, patchRedirect, false, 2393, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            super.onViewCreated(view, bundle);
            // The order matters: setClickListeners uses the fields bindViews fills, so a layout
            // missing any of the three text ids makes it throw NullPointerException.
            bindViews(view);
            setClickListeners();
        }
    }

    private void bindViews(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 2394, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.albumText = (TextView) view.findViewById(R.id.tvChoiceAlbum);
            this.photographText = (TextView) view.findViewById(R.id.tvChoicePhotograph);
            this.cancelText = (TextView) view.findViewById(R.id.tvChoiceCancel);
            this.rootLayout = (LinearLayout) view.findViewById(R.id.layout_root);
        }
    }

    private void setClickListeners() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2395, new Class[0], Void.TYPE).isSupported) {
            this.albumText.setOnClickListener(this);
            this.photographText.setOnClickListener(this);
            this.cancelText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 2396, new Class[]{View.class}, Void.TYPE).isSupported) {
            int viewId = view.getId();
            // Each choice branch calls the listener first and then dismisses; a tap on an id not
            // listed here does nothing.
            if (viewId == R.id.tvChoiceAlbum) {
                if (this.listener != null) {
                    this.listener.onAlbumSelected();
                }
                dismiss();
            } else if (viewId == R.id.tvChoicePhotograph) {
                if (this.listener != null) {
                    this.listener.onPhotographSelected();
                }
                dismiss();
            } else if (viewId == R.id.tvChoiceCancel) {
                // Cancel only dismisses, so the listener receives no callback for it.
                dismiss();
            }
        }
    }

    @Override
    public Drawable getBackgroundDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2397, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // A new transparent drawable is returned on each call, so only the inflated layout's own
        // background shows.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public int getLayoutGravity() {
        // Places the sheet in the bottom-right corner.
        return Gravity.BOTTOM | Gravity.RIGHT;
    }
}

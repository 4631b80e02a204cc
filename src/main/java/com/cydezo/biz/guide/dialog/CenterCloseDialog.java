/*
 * Dialog built on a fixed layout whose dialog_content FrameLayout holds a caller-supplied view,
 * added through setContentLayout or setCustomView. A hierarchy listener on that container closes
 * the dialog when the tracked custom view is removed. dismiss detaches the listener before
 * closing, the dismiss listener then empties the container, and the show listener reattaches it.
 * Content must therefore be supplied again before each reshow.
 */
package com.cydezo.biz.guide.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.guide.R;

/**
 * 中央有关闭按钮的对话框，用户完全可自定义id为dialog_content的布局FrameLayout
 */
public class CenterCloseDialog extends Dialog {
    public static ChangeQuickRedirect quickRedirect;

    private LayoutInflater inflater;
    private View rootView;
    /**
     * The last view passed to setCustomView; only its removal from contentContainer triggers an
     * automatic dismiss.
     */
    private View customView;

    private FrameLayout contentContainer;
    private ViewGroup.OnHierarchyChangeListener hierarchyChangeListener;


    public CenterCloseDialog(Activity activity) {
        this(activity, R.style.ValuableGuideDialog);
    }

    public CenterCloseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.claw_dialog_common_center_close, null);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.dialog_content);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        setOnShowListener(new DialogShowListener(this));
        setOnDismissListener(new DialogDismissListener(this));
        hierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (PatchProxy.proxy(new Object[]{parent, child}, this, quickRedirect, false, 3297, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the tracked custom view counts; other children of the container can leave
                // without closing the dialog.
                if (parent == contentContainer && customView == child) {
                    dismiss();
                }
            }
        };
        contentContainer.setOnHierarchyChangeListener(hierarchyChangeListener);
    }

    final void handleShow(DialogInterface dialogInterface) {
        // Reattached on each show because dismiss clears it; onShown runs afterwards, with the
        // listener active.
        contentContainer.setOnHierarchyChangeListener(hierarchyChangeListener);
        onShown();
    }

    public void onShown(){

    }

    final void handleDismiss(DialogInterface dialog) {
        removeAllContent();
    }

    public CenterCloseDialog setContentLayout(@LayoutRes int layoutId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutId)}, this, quickRedirect, false, 3291, new Class[]{Integer.TYPE}, CenterCloseDialog.class);
        if (result.isSupported) {
            return (CenterCloseDialog) result.result;
        }
        setCustomView(inflater.inflate(layoutId,null));
        return this;
    }

    public CenterCloseDialog setCustomView(View view){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 3292, new Class[]{View.class}, CenterCloseDialog.class);
        if (result.isSupported) {
            return (CenterCloseDialog) result.result;
        }
        // A view still attached elsewhere is detached first, since ViewGroup.addView throws
        // IllegalStateException for a child that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        customView = view;
        // Views stack in the FrameLayout: calling this twice keeps both, and the newer one is
        // drawn on top and tracked as customView.
        contentContainer.addView(customView);
        return this;
    }

    public View getRootView(){
        return rootView;
    }

    public void removeAllContent(){
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the dialog is shown with the listener attached, removing the custom view here also
        // dismisses it.
        contentContainer.removeAllViews();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first, so the content removal that follows in handleDismiss is not taken as a
        // reason to dismiss again.
        contentContainer.setOnHierarchyChangeListener(null);
        super.dismiss();
    }
}

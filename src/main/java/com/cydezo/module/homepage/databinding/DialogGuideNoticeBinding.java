/*
 * Binds the guide-notice dialog layout to a GuideNoticeDialog: it maps the inflated views to
 * fields, holds one dialog reference, and routes clicks on the action image to that dialog's
 * dismissGuide. Setters and observed changes set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits, clears them and applies only the work they
 * select. Most methods first hand the call to PatchProxy and return its result when it reports the
 * call as supported. The static inflateFrom and bindView overloads are the entry points, and
 * bindView rejects any view whose root tag does not name this layout.
 */
package com.cydezo.module.homepage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.dialog.GuideNoticeDialog;

public class DialogGuideNoticeBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Static patch hook passed to every PatchProxy.proxy call in this class, so this one value
     * governs whether each method body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 and 3 of the bindings array, so mapBindings puts drawImage and
     * buttonLayout there. Slots 0 and 1 come from binding tags on the root frame and the action
     * image.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.simple_draw, 2);
        sViewsWithIds.put(R.id.layout_btn, 3);
    }

    /**
     * Pending-work bits: 0x1 marks a new or changed guide dialog and 0x2 marks a full rebind. The
     * start value -1 sets every bit until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView actionImage;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ImageView drawImage;
    // callback
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    @Nullable
    private GuideNoticeDialog guideDialog;


    public DialogGuideNoticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which setGuideDialog fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Four slots: 0 is the root frame, 1 the action image, and 2 and 3 come from
        // sViewsWithIds. The tags on the root and the action image are cleared once they are
        // mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionImage = (ImageView) bindings[1];
        this.actionImage.setTag(null);
        this.buttonLayout = (LinearLayout) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.drawImage = (ImageView) bindings[2];
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // Queues the first pass with bit 0x2, which is what attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7494, new Class[]{}, Void.TYPE).isSupported)
            return;
        synchronized (this) {
            // Assigned, not ORed, so a pending 0x1 is dropped. Nothing is lost, because
            // executeBindings acts only on 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read takes the same lock the setters use, so a bit set on another thread is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 7495, new Class[]{int.class, Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean variableSet = true;
        // Only id 40 is accepted. Any other id returns false, telling the caller that this binding
        // has no such variable.
        if (40 == variableId) {
            setGuideDialog((GuideNoticeDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGuideDialog(@Nullable GuideNoticeDialog guideDialog) {
        if (PatchProxy.proxy(new Object[]{guideDialog}, this, changeQuickRedirect, false, 7496, new Class[]{GuideNoticeDialog.class}, Void.TYPE).isSupported)
            return;
        // Moves observation slot 0 to the new dialog and drops the old one, so the new dialog's
        // property changes reach onFieldChange. Passing null only clears the slot.
        updateRegistration(0, guideDialog);
        this.guideDialog = guideDialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding object itself, then queues executeBindings.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public GuideNoticeDialog getGuideDialog() {
        return guideDialog;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, 7497, new Class[]{int.class, Object.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Slot 0 is the only registered observable, so any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onGuideDialogChange((GuideNoticeDialog) object, fieldId);
        }
        return false;
    }

    private boolean onGuideDialogChange(GuideNoticeDialog GuideDialog, int fieldId) {
        // fieldId 0 is the data binding id for a change of any property. A specific property id
        // returns false, so no rebind follows it.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7498, new Class[]{}, Void.TYPE).isSupported)
            return;
        // The flags are copied and zeroed under the lock, so bits set while this pass runs start
        // another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GuideNoticeDialog guideDialog = this.guideDialog;

        // Only the full-rebind bit attaches the listener. A pass with only 0x1 set, for example
        // after setGuideDialog, touches no view, because the callback reads the dialog at click
        // time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionImage.setOnClickListener(clickListener);
        }
    }

    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        if (PatchProxy.proxy(new Object[]{sourceId, callbackArg_0}, this, changeQuickRedirect, false, 7499, new Class[]{int.class, View.class}, Void.TYPE).isSupported)
            return;
        // localize variables for thread safety
        // guideDialog != null
        boolean guideDialogJavaLangObjectNull = false;
        // When no dialog is set, a click does nothing. sourceId is not checked because only one
        // listener feeds this method.
        GuideNoticeDialog guideDialog = this.guideDialog;
        guideDialogJavaLangObjectNull = (guideDialog) != (null);
        if (guideDialogJavaLangObjectNull) {
            guideDialog.dismissGuide();
        }
    }

    @NonNull
    public static DialogGuideNoticeBinding inflateFrom(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7502, new Class[]{LayoutInflater.class}, DialogGuideNoticeBinding.class);
        if (proxyResult.isSupported) {
            return (DialogGuideNoticeBinding) proxyResult.result;
        }
        // Same as the two-argument overload, using the default binding component.
        return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGuideNoticeBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 7503, new Class[]{LayoutInflater.class, DataBindingComponent.class}, DialogGuideNoticeBinding.class);
        if (proxyResult.isSupported) {
            return (DialogGuideNoticeBinding) proxyResult.result;
        }
        // Inflates with no parent and without attaching, then validates the root tag and builds
        // the binding through bindView.
        return bindView(inflater.inflate(com.dalnolia.live.tv.R.layout.include_dialog_liang_guide_notice, null, false), bindingComponent);
    }

    @NonNull
    public static DialogGuideNoticeBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, (byte) (attachToRoot ? 1 : 0)}, null, changeQuickRedirect, true, 7500, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, DialogGuideNoticeBinding.class);
        if (proxyResult.isSupported) {
            return (DialogGuideNoticeBinding) proxyResult.result;
        }
        return inflateFrom(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGuideNoticeBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, (byte) (attachToRoot ? 1 : 0), bindingComponent}, null, changeQuickRedirect, true, 7501, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, DialogGuideNoticeBinding.class);
        if (proxyResult.isSupported) {
            return (DialogGuideNoticeBinding) proxyResult.result;
        }
        // DataBindingUtil.inflate picks the binding class from the layout resource, and the cast
        // expects that class to be this one.
        return (DialogGuideNoticeBinding) DataBindingUtil.inflate(inflater, com.dalnolia.live.tv.R.layout.include_dialog_liang_guide_notice, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogGuideNoticeBinding bindView(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7504, new Class[]{View.class}, DialogGuideNoticeBinding.class);
        if (proxyResult.isSupported) {
            return (DialogGuideNoticeBinding) proxyResult.result;
        }
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGuideNoticeBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 7505, new Class[]{View.class, DataBindingComponent.class}, DialogGuideNoticeBinding.class);
        if (proxyResult.isSupported) {
            return (DialogGuideNoticeBinding) proxyResult.result;
        }
        // The root tag must match this layout's tag exactly. A null tag, or a view from another
        // layout, throws here instead of failing later in the constructor's casts.
        if (!"layout/include_dialog_liang_guide_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogGuideNoticeBinding(bindingComponent, view);
    }

}

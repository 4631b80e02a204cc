/*
 * Binds the module_awesome_include_dialog_ipopover layout (a popover image, a close image and a
 * confirm text) to an OpenNobleDialog variable. setDialog, or setVariable with id 40, stores the
 * dialog, registers it for change callbacks and sets the 0x1 bit. executeBindings attaches the two
 * click listeners only when the 0x2 bit is set, which invalidateAll sets and the initial -1 flags
 * include. Clicks return through _internalCallbackOnClick, with id 1 for close and id 2 for
 * confirm, and call the current dialog, doing nothing while it is null. Most public methods first
 * offer the call to the Robust PatchProxy.
 */
package com.cydezo.module.awesome.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.awesome.dialog.OpenNobleDialog;

/**
 * Implementing OnClickListener.Listener lets the two listener objects forward clicks to
 * _internalCallbackOnClick.
 */
public class IncludeDialogIpopoverBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    /**
     * It is null unless set from outside this class, and it is passed to each PatchProxy.proxy
     * call.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the popover image is located by id, at slot 3. The close image and the confirm text
     * fill slots 1 and 2 and are not registered here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.cydezo.module.awesome.R.id.im_noble_ipopover, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivNobleIpopover;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView ivPopoverClose;
    @NonNull
    public final android.widget.TextView tvPopoverConfirm;
    // variables
    @Nullable
    private OpenNobleDialog mDialog;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mOnClickM;
    /**
     * This listener carries source id 1 (close), and mOnClickM carries id 2 (confirm). Both are
     * created once in the constructor and reused on every bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mOnClickL;

    /**
     * It starts at -1, so both bits are set: 0x1 marks the dialog as changed, and 0x2 marks that
     * the listeners must be attached.
     */
    private long mDirtyFlags = -1L;

    public IncludeDialogIpopoverBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field: the dialog, registered under index 0 in setDialog.
        super(bindingComponent, root, 1);
        // Four slots: the root at 0, the close image at 1, the confirm text at 2 and the popover
        // image at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivNobleIpopover = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivPopoverClose = (android.widget.ImageView) bindings[1];
        // As with the root, the tags on the close and confirm views are cleared after mapping.
        this.ivPopoverClose.setTag(null);
        this.tvPopoverConfirm = (android.widget.TextView) bindings[2];
        this.tvPopoverConfirm.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickM = new OnClickListener(this, 2);
        // The listeners are built after the views are mapped and before invalidateAll, so they
        // exist when executeBindings first attaches them.
        mOnClickL = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When the proxy handles the call, the flags are left as they are and no rebind is
        // requested.
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6451, new Class[]{}, void.class).isSupported) {
            return;
        }
        synchronized (this) {
            // Only the listener bit is set here; the dialog bit comes from setDialog or a dialog
            // change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // If the proxy handles the call, its boolean is returned as it is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{variableId, variable}, this, patchRedirect, false, 6452, new Class[]{int.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            boolean variableSet = true;
            // 40 is the binding id of the dialog variable
            if (40 == variableId) {
                setDialog((OpenNobleDialog) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }
    }

    public void setDialog(@Nullable OpenNobleDialog Dialog) {
        if (PatchProxy.proxy(new Object[]{Dialog}, this, patchRedirect, false, 6453, new Class[]{OpenNobleDialog.class}, void.class).isSupported) {
            return;
        }
        // Registers the new dialog as observed local field 0, so its change notices reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Dialog);
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told that property 40 changed, and a rebind is then scheduled. Because
        // executeBindings acts only on 0x2, setting a dialog by itself does not touch the views.
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Nullable
    public OpenNobleDialog getDialog() {
        return mDialog;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localFieldId, object, fieldId}, this, patchRedirect, false, 6454, new Class[]{int.class, Object.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            // Local field 0 is the dialog, and any other index returns false.
            switch (localFieldId) {
                case 0 :
                    return onDialogFieldChanged((OpenNobleDialog) object, fieldId);
            }
            return false;
        }
    }
    private boolean onDialogFieldChanged(OpenNobleDialog Dialog, int fieldId) {
        // Only field id 0 sets the dialog bit and returns true, which lets the base class schedule
        // a rebind; every other field id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6455, new Class[]{}, void.class).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setDialog that runs meanwhile leaves
        // its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OpenNobleDialog dialog = mDialog;
        // Example: after setDialog alone the flags are 0x1, so 0x1 & 0x2 is 0 and nothing is
        // touched; after invalidateAll they are 0x2, so both listeners are set. The dialog is
        // looked up at click time, so it needs no view update.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivPopoverClose.setOnClickListener(mOnClickL);
            this.tvPopoverConfirm.setOnClickListener(mOnClickM);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceId, callbackArg_0}, this, patchRedirect, false, 6456, new Class[]{int.class, android.view.View.class}, void.class);
        // When the proxy handles the call, the click goes no further.
        if (result.isSupported) {
            return;
        }
        // sourceId is the id each listener was built with in the constructor.
        switch(sourceId) {
            case 1: {
                // dialog.closeDialog()
                OpenNobleDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;



                // The dialog is read at click time, so a click before setDialog, or after it was
                // set to null, does nothing.
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {
                    dialog.closeDialog();
                }
                break;
            }
            case 2: {
                // dialog.onActionClick()
                OpenNobleDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;



                // The confirm path applies the same null check before calling onActionClick.
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {
                    dialog.onActionClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static IncludeDialogIpopoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte (1 or 0) for the proxy. Otherwise the call falls through
        // to the four-argument overload with the default component.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 6457, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, IncludeDialogIpopoverBinding.class);
        if (result.isSupported) {
            return (IncludeDialogIpopoverBinding) result.result;
        } else {
            return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
        }
    }
    @NonNull
    public static IncludeDialogIpopoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 6458, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class}, IncludeDialogIpopoverBinding.class);
        if (result.isSupported) {
            return (IncludeDialogIpopoverBinding) result.result;
        } else {
            // DataBindingUtil attaches the inflated view to root only when attachToRoot is true.
            return android.databinding.DataBindingUtil.<IncludeDialogIpopoverBinding>inflate(inflater, com.cydezo.module.h5.R.layout.module_awesome_include_dialog_ipopover, root, attachToRoot, bindingComponent);
        }
    }
    @NonNull
    public static IncludeDialogIpopoverBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 6459, new Class[]{LayoutInflater.class}, IncludeDialogIpopoverBinding.class);
        if (result.isSupported) {
            return (IncludeDialogIpopoverBinding) result.result;
        } else {
            return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
        }
    }
    @NonNull
    public static IncludeDialogIpopoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 6460, new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, IncludeDialogIpopoverBinding.class);
        if (result.isSupported) {
            return (IncludeDialogIpopoverBinding) result.result;
        } else {
            // The view is inflated detached, with a null parent and attachToRoot false, and bind
            // then checks its tag.
            return bind(inflater.inflate(com.cydezo.module.h5.R.layout.module_awesome_include_dialog_ipopover, null, false), bindingComponent);
        }
    }
    @NonNull
    public static IncludeDialogIpopoverBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 6461, new Class[]{View.class}, IncludeDialogIpopoverBinding.class);
        if (result.isSupported) {
            return (IncludeDialogIpopoverBinding) result.result;
        } else {
            // Falls through to the two-argument bind with the default component.
            return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
        }
    }
    @NonNull
    public static IncludeDialogIpopoverBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 6462, new Class[]{View.class, android.databinding.DataBindingComponent.class}, IncludeDialogIpopoverBinding.class);
        if (result.isSupported) {
            return (IncludeDialogIpopoverBinding) result.result;
        } else {
            // The tag must equal this marker exactly, so a view from another layout, or one with a
            // null tag, throws a RuntimeException that names the tag it found.
            if (!"layout/module_awesome_include_dialog_ipopover_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new IncludeDialogIpopoverBinding(bindingComponent, view);
        }
    }
}

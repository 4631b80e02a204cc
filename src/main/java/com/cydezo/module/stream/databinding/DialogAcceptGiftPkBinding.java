/*
 * Binds the dialog_accept_gift_pk layout to an AcceptGiftPkDialog so that its two buttons call
 * back into that dialog. The static inflate and bind factories check the root tag and then call
 * the constructor. The constructor pulls six views out of the layout, creates two callback
 * listeners with source ids 1 and 2, and marks the binding dirty. executeBindings later attaches
 * those listeners to the close and accept buttons. _internalCallbackOnClick then routes each click
 * by source id to rejectGiftPk or acceptGiftPk on whatever dialog setGiftPkDialog last stored.
 * Most methods first ask PatchProxy whether a replacement handles the call, and mDirtyFlags is the
 * shared state, always read and written while synchronized on the instance.
 */
package com.cydezo.module.stream.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cm.qmtv.ut.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.stream.dialog.AcceptGiftPkDialog;

/**
 * dialog_accept_gift_pk 布局的数据绑定
 *
 * @see AcceptGiftPkDialog
 */
public class DialogAcceptGiftPkBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever a call comes back with
     * isSupported set, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the array built by mapBindings: slots 3 to 5 hold the title, time
     * and nickname views. Slots 0 to 2 are the tagged views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.title, 3);
        viewsWithIds.put(com.cydezo.module.stream.R.id.time, 4);
        viewsWithIds.put(com.cydezo.module.stream.R.id.nickname, 5);
    }

    /**
     * Slot 2; executeBindings gives it clickListenerTwo, which ends in acceptGiftPk.
     */
    @NonNull
    public final Button acceptButton;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    /**
     * Slot 0, the layout root.
     */
    @NonNull
    private final FrameLayout contentLayout;
    /**
     * Slot 1; executeBindings gives it clickListenerOne, which ends in rejectGiftPk.
     */
    @NonNull
    private final ImageButton closeButton;
    /**
     * Read at click time by both callbacks; while it is null, taps on either button do nothing.
     */
    @Nullable
    private AcceptGiftPkDialog giftPkDialog;
    /**
     * Source id 1 for _internalCallbackOnClick; clickListenerTwo below is source id 2.
     */
    @Nullable
    private final View.OnClickListener clickListenerOne;
    @Nullable
    private final View.OnClickListener clickListenerTwo;
    /**
     * Bit 0x1 marks a dialog change and bit 0x2 marks invalidateAll. The initial -1 sets every bit
     * until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public DialogAcceptGiftPkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable local fields, and only field 0, the dialog, is ever
        // registered.
        super(bindingComponent, root, 1);
        // Walks the root view and fills a six-slot array, taking slots 3 to 5 from viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.acceptButton = (Button) bindings[2];
        // mapBindings found these views by their binding tags; the tags are reset to null once
        // each view is captured.
        this.acceptButton.setTag(null);
        this.contentLayout = (FrameLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.closeButton = (ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.nicknameText = (TextView) bindings[5];
        this.timeText = (TextView) bindings[4];
        this.titleText = (TextView) bindings[3];
        // Stores this binding on the root so it can be looked up from that view later.
        setRootTag(root);
        // The ids 1 and 2 given here are the sourceId values that _internalCallbackOnClick
        // switches on.
        this.clickListenerOne = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.clickListenerTwo = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Leaves only bit 0x2 set and schedules a rebind, so the first executeBindings attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Plain assignment, not OR: bit 0x2 alone is what executeBindings tests before wiring
            // listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, 14594, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean variableSet = true;
        // Only variable id 40 is recognised; any other id leaves the binding unchanged and returns
        // false.
        if (40 == variableId) {
            setGiftPkDialog((AcceptGiftPkDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGiftPkDialog(@Nullable AcceptGiftPkDialog giftPkDialog) {
        if (PatchProxy.proxy(new Object[]{giftPkDialog}, this, patchRedirect, false, 14595, new Class[]{AcceptGiftPkDialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registers the new dialog as observed local field 0 in place of the previous one, so its
        // change notifications arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, giftPkDialog);
        this.giftPkDialog = giftPkDialog;
        synchronized (this) {
            // ORed under the lock so a concurrent invalidateAll bit is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 40 changed.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public AcceptGiftPkDialog getGiftPkDialog() {
        return giftPkDialog;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, 14596, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Local field 0 is the dialog registered in setGiftPkDialog; any other id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeGiftPkDialog((AcceptGiftPkDialog) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGiftPkDialog(AcceptGiftPkDialog GiftPkDialog, int fieldId) {
        // Field id 0 is the whole-object change; only it sets 0x1 and returns true, asking for a
        // rebind, while changes to single properties are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and clears it in one locked step, so bits set while binding runs
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AcceptGiftPkDialog giftPkDialog = this.giftPkDialog;

        // Listeners are attached only when 0x2 is set. A dialog change (0x1) needs no work here
        // because the callbacks read this.giftPkDialog when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.acceptButton.setOnClickListener(this.clickListenerTwo);
            this.closeButton.setOnClickListener(this.clickListenerOne);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId), callbackArg_0}, this, patchRedirect, false, 14598, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // localize variables for thread safety
        AcceptGiftPkDialog giftPkDialog = this.giftPkDialog;
        // giftPkDialog != null
        boolean giftPkDialogJavaLangObjectNull = false;

        // Example: a tap on the close button arrives as sourceId 1 and calls rejectGiftPk, and a
        // tap on accept arrives as 2 and calls acceptGiftPk. With no dialog stored, neither method
        // is called.
        switch (sourceId) {
            case 1: {
                giftPkDialogJavaLangObjectNull = (giftPkDialog) != (null);
                if (giftPkDialogJavaLangObjectNull) {
                    giftPkDialog.rejectGiftPk();
                }
                break;
            }
            case 2: {
                giftPkDialogJavaLangObjectNull = (giftPkDialog) != (null);
                if (giftPkDialogJavaLangObjectNull) {
                    giftPkDialog.acceptGiftPk();
                }
                break;
            }
        }
    }

    /**
     * 方法-获取实例
     *
     * @param inflater LayoutInflater
     * @param root     ViewGroup
     * @return DialogAcceptGiftPkBinding
     */
    @NonNull
    public static DialogAcceptGiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is packed as byte 1 or 0. Static factories pass a null receiver and true,
        // where instance methods pass this and false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 14599, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, DialogAcceptGiftPkBinding.class);
        if (result.isSupported) {
            return (DialogAcceptGiftPkBinding) result.result;
        }
        // Same inflation, with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 方法-获取实例
     *
     * @param inflater         LayoutInflater
     * @param root             ViewGroup
     * @param bindingComponent DataBindingComponent
     * @return DialogAcceptGiftPkBinding
     */
    @NonNull
    public static DialogAcceptGiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 14600, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, DialogAcceptGiftPkBinding.class);
        if (result.isSupported) {
            return (DialogAcceptGiftPkBinding) result.result;
        }
        // DataBindingUtil inflates the layout, optionally attaching it to root, and returns the
        // binding for it.
        return DataBindingUtil.<DialogAcceptGiftPkBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.dialog_accept_gift_pk, root, attachToRoot, bindingComponent);
    }

    /**
     * 方法-获取实例
     *
     * @param inflater LayoutInflater
     * @return DialogAcceptGiftPkBinding
     */
    @NonNull
    public static DialogAcceptGiftPkBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 14601, new Class[]{LayoutInflater.class}, DialogAcceptGiftPkBinding.class);
        if (result.isSupported) {
            return (DialogAcceptGiftPkBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 方法-获取实例
     *
     * @param inflater         LayoutInflater
     * @param bindingComponent DataBindingComponent
     * @return DialogAcceptGiftPkBinding
     */
    @NonNull
    public static DialogAcceptGiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 14602, new Class[]{LayoutInflater.class, DataBindingComponent.class}, DialogAcceptGiftPkBinding.class);
        if (result.isSupported) {
            return (DialogAcceptGiftPkBinding) result.result;
        }
        // Inflated with no parent and not attached, so no parent layout params apply; bind then
        // checks the root tag.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.dialog_accept_gift_pk, null, false), bindingComponent);
    }

    /**
     * 方法-获取实例
     *
     * @param view View
     * @return DialogAcceptGiftPkBinding
     */
    @NonNull
    public static DialogAcceptGiftPkBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 14603, new Class[]{View.class}, DialogAcceptGiftPkBinding.class);
        if (result.isSupported) {
            return (DialogAcceptGiftPkBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 方法-获取实例
     *
     * @param view             View
     * @param bindingComponent DataBindingComponent
     * @return DialogAcceptGiftPkBinding
     */
    @NonNull
    public static DialogAcceptGiftPkBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 14604, new Class[]{View.class, DataBindingComponent.class}, DialogAcceptGiftPkBinding.class);
        if (result.isSupported) {
            return (DialogAcceptGiftPkBinding) result.result;
        }
        // The root tag must equal the layout's marker string; any other tag, null included, throws
        // RuntimeException instead of binding the wrong views.
        if (!"layout/dialog_accept_gift_pk_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAcceptGiftPkBinding(bindingComponent, view);
    }
}

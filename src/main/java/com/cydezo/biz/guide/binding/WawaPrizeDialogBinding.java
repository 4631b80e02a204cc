/*
 * Binds the prize dialog layout's title, prize text, button and card views to public fields and
 * holds a CashBackNoticeDialog variable. The static inflate and bind methods build the binding
 * after checking the root view's layout tag, and the constructor maps the views and calls
 * invalidateAll. Variable id 40 goes to setDialog, which only stores the reference.
 * executeBindings consumes and clears the dirty bits but pushes nothing into the views. Most
 * public methods first offer the call to PatchProxy and return the patch's result when it reports
 * the call as handled.
 */
package com.cydezo.biz.guide.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.dialog.CashBackNoticeDialog;

public class WawaPrizeDialogBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * All four child views are found by resource id into indices 1 to 4; index 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.txt_prize, 3);
        sViewsWithIds.put(R.id.btn_received, 4);
    }

    @NonNull
    public final Button receivedButton;
    @NonNull
    public final CardView cardView;
    @Nullable
    private CashBackNoticeDialog dialog;
    /**
     * Pending-rebind bits, guarded by this object's lock: 0x1 for a dialog change, 0x2 set by
     * invalidateAll. The field starts at -1, but the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final TextView prizeText;
    @NonNull
    public final TextView titleText;

    public WawaPrizeDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot, whose changes onFieldChange handles as case 0.
        super(bindingComponent, root, 1);
        // Five entries: the root plus the four id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds);
        this.receivedButton = (Button) bindings[4];
        this.cardView = (CardView) bindings[1];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.prizeText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[2];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 bit is dropped.
            dirtyFlags = 0x2L;
        }
        // Schedules executeBindings through the ViewDataBinding base.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, until executeBindings clears them.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        Object[] objArr = new Object[]{new Integer(variableId), variable};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 3283, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean variableSet = true;
        // Only variable id 40 is accepted. Every other id, including 13, which
        // CashBackNoticeDialogBinding takes, returns false.
        if (40 == variableId) {
            setDialog((CashBackNoticeDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDialog(@Nullable CashBackNoticeDialog dialog) {
        // Stores the reference without registering it for change notifications or marking anything
        // dirty, so setting it does not by itself schedule a rebind.
        this.dialog = dialog;
    }

    @Nullable
    public CashBackNoticeDialog getDialog() {
        return dialog;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Object[] objArr = new Object[]{new Integer(localFieldId), object, new Integer(fieldId)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 3284, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Slot 0 is the only handled slot; others report no change.
        switch (localFieldId) {
            case 0:
                return onDialogFieldChanged((CashBackNoticeDialog) object, fieldId);
        }
        return false;
    }

    private boolean onDialogFieldChanged(CashBackNoticeDialog dialog, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, which makes the base class schedule a
            // rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits under the lock, so hasPendingBindings returns false after this
        // pass; no view is updated from them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static WawaPrizeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte (1 or 0) for the patch hook's argument array.
        Object[] objArr = new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3285, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, WawaPrizeDialogBinding.class);
        if (proxy.isSupported) {
            return (WawaPrizeDialogBinding) proxy.result;
        }
        // Falls through to the four-argument overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WawaPrizeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        Object[] objArr = new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3286, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, WawaPrizeDialogBinding.class);
        if (proxy.isSupported) {
            return (WawaPrizeDialogBinding) proxy.result;
        }
        // Inflates this module's include_dialog_wawa_prize layout into the optional parent through
        // DataBindingUtil.
        return (WawaPrizeDialogBinding) DataBindingUtil.<WawaPrizeDialogBinding>inflate(inflater, R.layout.include_dialog_wawa_prize, root, attachToRoot, component);
    }

    @NonNull
    public static WawaPrizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        Object[] objArr = new Object[]{inflater};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3287, new Class[] {LayoutInflater.class}, WawaPrizeDialogBinding.class);
        if (proxy.isSupported) {
            return (WawaPrizeDialogBinding) proxy.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WawaPrizeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        Object[] objArr = new Object[]{inflater, component};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3288, new Class[] {LayoutInflater.class, DataBindingComponent.class}, WawaPrizeDialogBinding.class);
        if (proxy.isSupported) {
            return (WawaPrizeDialogBinding) proxy.result;
        }
        // Inflates with no parent and no attachment, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.include_dialog_wawa_prize, null, false), component);
    }

    @NonNull
    public static WawaPrizeDialogBinding bind(@NonNull View view) {
        Object[] objArr = new Object[]{view};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3289, new Class[] {View.class}, WawaPrizeDialogBinding.class);
        if (proxy.isSupported) {
            return (WawaPrizeDialogBinding) proxy.result;
        }
        // Uses the default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WawaPrizeDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        Object[] objArr = new Object[]{view, component};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3290, new Class[] {View.class, DataBindingComponent.class}, WawaPrizeDialogBinding.class);
        if (proxy.isSupported) {
            return (WawaPrizeDialogBinding) proxy.result;
        }
        // The root view must carry this layout's binding tag; any other tag, or none, throws with
        // the actual tag in the message.
        if (!"layout/include_dialog_wawa_prize_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WawaPrizeDialogBinding(component, view);
    }

}

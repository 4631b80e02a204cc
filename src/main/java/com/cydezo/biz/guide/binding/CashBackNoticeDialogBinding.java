/*
 * Binds the cash-back notice layout's views to public fields and routes taps on its one button to
 * the attached CashBackNoticeDialog. The static inflate and bind methods create the binding. The
 * constructor maps the views, builds the click callback and calls invalidateAll, which sets the
 * full-rebind bit. setDialog registers the dialog as observable slot 0 and flags bit 0x1, and
 * onFieldChange flags the same bit when that dialog reports a change. executeBindings takes and
 * clears the bits under the instance lock and attaches the click callback only when the
 * full-rebind bit is set.
 */
package com.cydezo.biz.guide.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.CashBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.dialog.CashBackNoticeDialog;

public class CashBackNoticeDialogBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Handed to each PatchProxy.proxy call below; when the proxy reports a call as supported, the
     * method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.txt_cash_content, 4);
        sViewsWithIds.put(R.id.check_agree, 5);
        sViewsWithIds.put(R.id.checkbox, 6);
    }

    @NonNull
    public final CardView cardView;
    @NonNull
    public final LinearLayout checkAgree;
    @NonNull
    public final CheckBox checkbox;
    @Nullable
    private CashBackNoticeDialog dialog;
    /**
     * Pending-rebind bits, guarded by this object's lock: 0x1 means the dialog changed, 0x4 means
     * a full rebind. The field starts at -1, but the constructor's invalidateAll replaces it with
     * 0x4 before any binding pass runs.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout root;
    @NonNull
    private final Button button;
    @NonNull
    public final TextView cashContent;
    @NonNull
    public final TextView title;
    /**
     * Created with source id 1; a tap on the button calls back into _internalCallbackOnClick on
     * this binding.
     */
    @Nullable
    private final android.view.View.OnClickListener callback;
    @Nullable
    private CashBack cashBack;

    public CashBackNoticeDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, the one setDialog fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Seven entries: index 0 is the root, 1 the button, and 2 to 6 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds);
        this.cardView = (CardView) bindings[2];
        this.checkAgree = (LinearLayout) bindings[5];
        this.checkbox = (CheckBox) bindings[6];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.button = (Button) bindings[1];
        this.button.setTag(null);
        this.cashContent = (TextView) bindings[4];
        this.title = (TextView) bindings[3];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        callback = new OnClickListener(this, 1);
        // Sets bit 0x4 so the first binding pass attaches the click callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped; executeBindings acts on
            // 0x4 only.
            dirtyFlags = 0x4L;
        }
        // Schedules executeBindings through the ViewDataBinding base instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x1 dialog bit, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        Object[] objArr = new Object[]{new Integer(variableId), variable};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 3271, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean variableSet = true;
        // Variable id 40 goes to setDialog and 13 goes to setCashBack. Any other id returns false,
        // so the caller learns this layout has no such variable.
        if (40 == variableId) {
            setDialog((CashBackNoticeDialog) variable);
        } else if (13 == variableId) {
            setCashBack((CashBack) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDialog(@Nullable CashBackNoticeDialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, patchRedirect, false, 3272, new Class[]{CashBackNoticeDialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // Puts the dialog in observable slot 0, replacing any earlier one there, so its change
        // notifications reach onFieldChange.
        updateRegistration(0, dialog);
        this.dialog = dialog;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 40 changed, then asks for a pass that will
        // consume bit 0x1.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public CashBackNoticeDialog getDialog() {
        return dialog;
    }

    public void setCashBack(@Nullable CashBack cashBack) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.cashBack = cashBack;
    }

    @Nullable
    public CashBack getCashBack() {
        return cashBack;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Object[] objArr = new Object[]{new Integer(localFieldId), object, new Integer(fieldId)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 3273, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Slot 0 is the slot setDialog registers; other slots report no change.
        switch (localFieldId) {
            case 0:
                return onDialogFieldChanged((CashBackNoticeDialog) object, fieldId);
        }
        return false;
    }

    private boolean onDialogFieldChanged(CashBackNoticeDialog dialog, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, which makes the base class schedule a
            // rebind; other field ids return false.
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
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a bit set concurrently by setDialog lands
        // in the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CashBackNoticeDialog dialog = this.dialog;
        // Only a full rebind attaches the listener. For example, construction sets 0x4, so the
        // first pass attaches it. A later setDialog leaves only 0x1, so the listener stays as it
        // is and reads the new dialog at tap time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(callback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        Object[] objArr = new Object[]{new Integer(sourceId), callbackArg_0};
        if (PatchProxy.proxy(objArr, this, patchRedirect, false, 3275, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is read once into a local, so the null check and the call use the same
        // reference. With no dialog, a tap does nothing. sourceId is not consulted because only
        // source 1 exists.
        CashBackNoticeDialog dialog = this.dialog;
        boolean dialogNotNull = dialog != null;
        if (dialogNotNull) {
            dialog.requestCashBack();
        }
    }

    @NonNull
    public static CashBackNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte (1 or 0) for the patch hook's argument array.
        Object[] objArr = new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3276, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CashBackNoticeDialogBinding.class);
        if (proxy.isSupported) {
            return (CashBackNoticeDialogBinding) proxy.result;
        }
        // Falls through to the four-argument overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CashBackNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        Object[] objArr = new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3277, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, CashBackNoticeDialogBinding.class);
        if (proxy.isSupported) {
            return (CashBackNoticeDialogBinding) proxy.result;
        }
        // DataBindingUtil inflates the layout into the optional parent and returns the binding it
        // creates for it.
        return (CashBackNoticeDialogBinding) DataBindingUtil.<CashBackNoticeDialogBinding>inflate(inflater, com.lanvenix.R.layout.include_dialog_liang_cashback_notice, root, attachToRoot, component);
    }

    @NonNull
    public static CashBackNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        Object[] objArr = new Object[]{inflater};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3278, new Class[] {LayoutInflater.class}, CashBackNoticeDialogBinding.class);
        if (proxy.isSupported) {
            return (CashBackNoticeDialogBinding) proxy.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CashBackNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        Object[] objArr = new Object[]{inflater, component};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3279, new Class[] {LayoutInflater.class, DataBindingComponent.class}, CashBackNoticeDialogBinding.class);
        if (proxy.isSupported) {
            return (CashBackNoticeDialogBinding) proxy.result;
        }
        // Inflates with no parent and no attachment, then runs the same tag check as bind.
        return bind(inflater.inflate(com.lanvenix.R.layout.include_dialog_liang_cashback_notice, null, false), component);
    }

    @NonNull
    public static CashBackNoticeDialogBinding bind(@NonNull View view) {
        Object[] objArr = new Object[]{view};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3280, new Class[] {View.class}, CashBackNoticeDialogBinding.class);
        if (proxy.isSupported) {
            return (CashBackNoticeDialogBinding) proxy.result;
        }
        // Uses the default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CashBackNoticeDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        Object[] objArr = new Object[]{view, component};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 3281, new Class[] {View.class, DataBindingComponent.class}, CashBackNoticeDialogBinding.class);
        if (proxy.isSupported) {
            return (CashBackNoticeDialogBinding) proxy.result;
        }
        // The root view must carry this layout's binding tag. A view from any other layout, or one
        // with no tag, fails here with its actual tag in the message.
        if (!"layout/include_dialog_liang_cashback_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CashBackNoticeDialogBinding(component, view);
    }

}

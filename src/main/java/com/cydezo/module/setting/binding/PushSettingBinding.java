/*
 * Binds the push-setting layout to this object. It attaches to a view whose root carries the
 * expected layout tag, finds the two switches and the tip text through a fixed id-to-slot table,
 * and exposes them as public fields. A pushMessage value can be set through setVariable or its
 * setter, but executeBindings only takes and clears the dirty flags, so it writes no view state.
 * The inflate and bind factories, invalidateAll and setVariable first ask PatchProxy whether a
 * redirect on changeQuickRedirect handles them. When the result reports isSupported, they return
 * that result instead of running their own body.
 */
package com.cydezo.module.setting.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.setting.R;

public class PushSettingBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    @NonNull
    public final SwitchCompat pushLiveSwitch;
    @NonNull
    public final SwitchCompat pushMessageSwitch;
    @NonNull
    public final TextView tipText;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private Boolean pushMessage;
    /**
     * Starts with every bit set, so a fresh instance reports pending bindings even before
     * invalidateAll narrows the value to 0x2.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.switch_push_message, 1);
        viewIds.put(R.id.tip, 2);
        viewIds.put(R.id.switch_push_live, 3);
    }

    public PushSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the slot given in viewIds; if the layout or this table
        // changes without the other, views land in the wrong fields or the casts fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the root before setRootTag stores this binding on it,
        // which links the view back to this instance.
        this.rootLayout.setTag(null);
        this.pushLiveSwitch = (SwitchCompat) bindings[3];
        this.pushMessageSwitch = (SwitchCompat) bindings[1];
        this.tipText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When an installed redirect supports this method, it replaces the whole body, including
        // the flag reset and the rebind request.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Assigns instead of ORing, so only the 0x2 bit remains; requestRebind then schedules
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock as the writers, so a reset in progress is never seen half
            // done.
            return dirtyFlags != 0;
        }
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A supported redirect supplies the boolean answer, and the id check below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 13466, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean variableSet = true;
        // binding variable id of pushMessage
        if (36 == variableId) {
            // A non-Boolean object makes this cast throw ClassCastException; null passes through
            // and is stored.
            setPushMessage((Boolean) variable);
        } else {
            // Any other id returns false, so the caller knows this binding has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setPushMessage(@Nullable Boolean pushMessage) {
        // Only stores the value; it neither touches dirtyFlags nor requests a rebind.
        this.pushMessage = pushMessage;
    }

    @Nullable
    public Boolean getPushMessage() {
        return pushMessage;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Takes and clears the flags under the lock; the copied value is then not used for any
        // view update.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable local fields to the superclass, so there is no field
        // change to react to here.
        return false;
    }

    @NonNull
    public static PushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13467, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PushSettingBinding.class);
        if (result.isSupported) {
            return (PushSettingBinding) result.result;
        }
        // Falls through to the four-argument overload with the default component that
        // DataBindingUtil supplies.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 13468, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, PushSettingBinding.class);
        if (result.isSupported) {
            return (PushSettingBinding) result.result;
        }
        // The inflated tree is added to root only when attachToRoot is true; otherwise root is
        // used only as the parent for layout parameters.
        return DataBindingUtil.<PushSettingBinding>inflate(inflater, R.layout.module_setting_include_push_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PushSettingBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13469, new Class[]{LayoutInflater.class}, PushSettingBinding.class);
        if (result.isSupported) {
            return (PushSettingBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 13470, new Class[]{LayoutInflater.class, DataBindingComponent.class}, PushSettingBinding.class);
        if (result.isSupported) {
            return (PushSettingBinding) result.result;
        }
        // Inflates with no parent, so no parent layout parameters apply, and then runs the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.module_setting_include_push_setting, null, false), bindingComponent);
    }

    @NonNull
    public static PushSettingBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 13471, new Class[]{View.class}, PushSettingBinding.class);
        if (result.isSupported) {
            return (PushSettingBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 13472, new Class[]{View.class, DataBindingComponent.class}, PushSettingBinding.class);
        if (result.isSupported) {
            return (PushSettingBinding) result.result;
        }
        // A null tag, or the tag of any other layout, fails this equals check and throws before
        // any view is cast.
        if (!"layout/module_setting_include_push_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PushSettingBinding(bindingComponent, view);
    }
}

/*
 * Holds typed references to the views of a debug-tools layout, so the screen can reach its URL
 * input, its click targets and its info views without looking them up. The layout has no binding
 * expressions. Its only variable is an activity reference that is stored but never applied to a
 * view, so executeBindings only clears the flags that invalidateAll sets. The static factories end
 * in the constructor, and the bind variants first check the root's tag. Most methods, including
 * every factory, first let a Robust patch take over the call through PatchProxy.
 */
package com.cydezo.module.setting.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.activity.DebugToolActivity;

public class DebugToolBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Every PatchProxy.proxy call in this class reads this hook. When a patch reports isSupported,
     * the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final TextView debugWebViewSwitchClick;
    @NonNull
    public final TextView noBridgeUrlClick;
    @NonNull
    public final EditText urlInput;
    @NonNull
    public final TextView urlClick;
    @NonNull
    public final TextView deviceInfoView;
    @NonNull
    public final TextView h5TestView;
    @NonNull
    public final TextView shumeiDeviceIdView;
    @NonNull
    public final TextView shumeiDeviceIdClick;
    @NonNull
    public final TextView umengDeviceTokenView;
    @NonNull
    public final TextView umengDeviceTokenClick;
    @NonNull
    public final TextView testDanmuSwitchClick;
    /**
     * This is the view whose id is toolbar, in slot 2. It is typed as a plain View.
     */
    @Nullable
    public final View toolbarView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Starts as -1, with every bit set, so work is pending until the first pass. Only bit 0x2, set
     * by invalidateAll, is ever used afterwards.
     */
    private long dirtyFlags = -1;
    @Nullable
    private DebugToolActivity activity;

    static {
        // The root in slot 0 and the content layout in slot 1 come from binding tags. Slots 2 to
        // 13 are assigned here by view id.
        viewIndexes.put(R.id.toolbar, 2);
        viewIndexes.put(R.id.input_url, 3);
        viewIndexes.put(R.id.input_url_click, 4);
        viewIndexes.put(R.id.input_no_bridge_url_click, 5);
        viewIndexes.put(R.id.show_shumei_device_id, 6);
        viewIndexes.put(R.id.show_shumei_device_id_click, 7);
        viewIndexes.put(R.id.show_umeng_device_token, 8);
        viewIndexes.put(R.id.show_umeng_device_token_click, 9);
        viewIndexes.put(R.id.test_danmu_switch_click, 10);
        viewIndexes.put(R.id.debug_web_view_switch_click, 11);
        viewIndexes.put(R.id.show_device_info, 12);
        viewIndexes.put(R.id.show_h5_test, 13);
    }

    public DebugToolBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes zero observable fields to the base class, so onFieldChange never has anything to
        // react to.
        super(bindingComponent, root, 0);
        // Allocates 14 slots, indices 0 to 13, covering the two tagged views and the twelve id
        // entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewIndexes);
        this.debugWebViewSwitchClick = (TextView) bindings[11];
        this.noBridgeUrlClick = (TextView) bindings[5];
        this.urlInput = (EditText) bindings[3];
        this.urlClick = (TextView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view. The content layout's
        // tag is cleared the same way.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.deviceInfoView = (TextView) bindings[12];
        this.h5TestView = (TextView) bindings[13];
        this.shumeiDeviceIdView = (TextView) bindings[6];
        this.shumeiDeviceIdClick = (TextView) bindings[7];
        this.umengDeviceTokenView = (TextView) bindings[8];
        this.umengDeviceTokenClick = (TextView) bindings[9];
        this.testDanmuSwitchClick = (TextView) bindings[10];
        this.toolbarView = (View) bindings[2];
        // Stores this binding on the root view, so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass. The pass only resets the flags, because no
        // view depends on a variable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13450, new Class[]{}, void.class).isSupported) {
            return;
        }
        synchronized(this) {
            // 0x2 is the only flag here. No setter adds a bit, because the activity variable
            // triggers no view update.
            dirtyFlags = 0x2L;
        }
        // Schedules executeBindings for later instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 13451, new Class[]{int.class, Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean variableSet = true;
        // Only variable id 40 is recognised, and its value is cast to DebugToolActivity. Any other
        // id returns false without touching state. A value of the wrong type throws
        // ClassCastException.
        if (40 == variableId) {
            setActivity((DebugToolActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable DebugToolActivity Activity) {
        // Stores the reference only. No flag is set and no rebind is requested.
        this.activity = Activity;
    }

    @Nullable
    public DebugToolActivity getActivity() {
        return this.activity;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock, and applies nothing to the views. This
        // method is not routed through PatchProxy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DebugToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean argument is boxed as a Byte of 1 or 0 in the patch argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13452, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, DebugToolBinding.class);
        if (proxy.isSupported) {
            return (DebugToolBinding) proxy.result;
        }
        // Falls back to the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DebugToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 13453, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, DebugToolBinding.class);
        if (proxy.isSupported) {
            return (DebugToolBinding) proxy.result;
        }
        // Inflates the layout from the com.dalnolia.live.tv R class, attaching it to root only
        // when attachToRoot is true.
        return DataBindingUtil.<DebugToolBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.module_setting_activity_debug_tool, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DebugToolBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13454, new Class[]{LayoutInflater.class}, DebugToolBinding.class);
        if (proxy.isSupported) {
            return (DebugToolBinding) proxy.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DebugToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 13455, new Class[]{LayoutInflater.class, DataBindingComponent.class}, DebugToolBinding.class);
        if (proxy.isSupported) {
            return (DebugToolBinding) proxy.result;
        }
        // Inflates without a parent, so the root's XML layout params are not resolved against a
        // container. bind then validates the view.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.module_setting_activity_debug_tool, null, false), bindingComponent);
    }

    @NonNull
    public static DebugToolBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 13456, new Class[]{View.class}, DebugToolBinding.class);
        if (proxy.isSupported) {
            return (DebugToolBinding) proxy.result;
        }
        // Uses the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DebugToolBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 13457, new Class[]{View.class, DataBindingComponent.class}, DebugToolBinding.class);
        if (proxy.isSupported) {
            return (DebugToolBinding) proxy.result;
        }
        // A view from any other layout, or one without a tag, throws a RuntimeException here
        // before the constructor's casts run.
        if (!"layout/module_setting_activity_debug_tool_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DebugToolBinding(bindingComponent, view);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because the binding was built with zero observable fields.
        return false;
    }

}

/*
 * Holds typed references to the views of the module_userpage_activity_recycler layout. The frame
 * root contains a container, a list, a bottom bar with select-all and unfollow texts, and an
 * empty-state image and text. Every static inflate and bind factory ends in the constructor, which
 * maps the view tree once by the root tag and view ids. The layout declares no variables, so
 * setVariable stores nothing and executeBindings only clears the dirty flag.
 */
package com.cydezo.module.userpage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.gift.R;
import com.cydezo.lib.widget.LRecyclerView;

public class ModuleUserpageActivityRecyclerBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included sub-layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0, the root, is found by its tag
     * rather than by an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ImageView emptyView;
    @NonNull
    public final LinearLayout layContainer;
    @NonNull
    public final LRecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView tvSelectAll;
    @NonNull
    public final TextView tvUnfollow;
    /**
     * Starts at -1, with all bits set, so a fresh binding reports pending work. invalidateAll then
     * narrows the flag to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        // Each slot number here must match the index the constructor casts, for example
        // recycler_view to 2 to recyclerView.
        sViewsWithIds.put(R.id.lay_container, 1);
        sViewsWithIds.put(com.cydezo.module.h5.R.id.recycler_view, 2);
        sViewsWithIds.put(com.cydezo.module.h5.R.id.rl_bottom, 3);
        sViewsWithIds.put(com.cydezo.module.h5.R.id.tv_select_all, 4);
        sViewsWithIds.put(com.cydezo.module.h5.R.id.tv_unfollow, 5);
        sViewsWithIds.put(com.cydezo.module.h5.R.id.empty_view, 6);
        sViewsWithIds.put(com.cydezo.module.h5.R.id.tv_empty, 7);
    }

    public ModuleUserpageActivityRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 8 is the root plus the seven id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, sViewsWithIds);
        this.emptyView = (ImageView) bindings[6];
        this.layContainer = (LinearLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's layout tag is cleared after mapping, and setRootTag then stores this binding
        // on the root.
        this.rootLayout.setTag(null);
        this.recyclerView = (LRecyclerView) bindings[2];
        this.rlBottom = (RelativeLayout) bindings[3];
        this.tvEmpty = (TextView) bindings[7];
        this.tvSelectAll = (TextView) bindings[4];
        this.tvUnfollow = (TextView) bindings[5];
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @NonNull
    public static ModuleUserpageActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // Static factories pass null as the target and true for static, so a redirect can return
        // the binding itself.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 15785, new Class[]{LayoutInflater.class}, ModuleUserpageActivityRecyclerBinding.class);
        if (proxyResult.isSupported) {
            return (ModuleUserpageActivityRecyclerBinding) proxyResult.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ModuleUserpageActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 15786, new Class[]{LayoutInflater.class, DataBindingComponent.class}, ModuleUserpageActivityRecyclerBinding.class);
        if (proxyResult.isSupported) {
            return (ModuleUserpageActivityRecyclerBinding) proxyResult.result;
        }
        // Inflates without a parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.module_userpage_activity_recycler, null, false), bindingComponent);
    }

    @NonNull
    public static ModuleUserpageActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15783, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ModuleUserpageActivityRecyclerBinding.class);
        if (proxyResult.isSupported) {
            return (ModuleUserpageActivityRecyclerBinding) proxyResult.result;
        }
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ModuleUserpageActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 15784, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ModuleUserpageActivityRecyclerBinding.class);
        if (proxyResult.isSupported) {
            return (ModuleUserpageActivityRecyclerBinding) proxyResult.result;
        }
        // DataBindingUtil looks up the binding class for this layout and attaches the view to root
        // when attachToRoot is true.
        return (ModuleUserpageActivityRecyclerBinding) DataBindingUtil.inflate(inflater, com.dalnolia.live.tv.R.layout.module_userpage_activity_recycler, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ModuleUserpageActivityRecyclerBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 15787, new Class[]{View.class}, ModuleUserpageActivityRecyclerBinding.class);
        if (proxyResult.isSupported) {
            return (ModuleUserpageActivityRecyclerBinding) proxyResult.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ModuleUserpageActivityRecyclerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 15788, new Class[]{View.class, DataBindingComponent.class}, ModuleUserpageActivityRecyclerBinding.class);
        if (proxyResult.isSupported) {
            return (ModuleUserpageActivityRecyclerBinding) proxyResult.result;
        }
        // Only a view carrying this generated layout tag is accepted. A view from any other layout
        // throws, with its tag in the message.
        if ("layout/module_userpage_activity_recycler_0".equals(view.getTag())) {
            return new ModuleUserpageActivityRecyclerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each method that touches mDirtyFlags reads or writes it under this object's lock.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a rebind is pending. After executeBindings clears the flags, this
            // returns false.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id even though nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset to 0, but nothing is applied with the copy.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever requests a rebind.
        return false;
    }
}

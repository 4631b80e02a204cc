/*
 * Binds the module_awesome_activity_recycler layout: a FrameLayout root holding a container, an
 * LRecyclerView, a bottom bar with select-all and unfollow texts, and an empty-state image and
 * text. The inflate and bind entry points route through DataBindingUtil and end in the
 * constructor, which casts each view out of the array mapBindings fills, using the slots
 * registered in the static block. There are no variables or observed fields, so the dirty flag
 * only records that a rebind was requested, and executeBindings clears it. invalidateAll and every
 * static factory first offer the call to the Robust PatchProxy and return its result when it
 * reports the call supported.
 */
package com.cydezo.module.awesome.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ActivityRecyclerBinding extends android.databinding.ViewDataBinding {

    /**
     * It is null unless set from outside this class, and it is passed to each PatchProxy.proxy
     * call.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    /**
     * It starts at -1 (every bit set), so hasPendingBindings reports true before the first
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.ImageView ivEmpty;
    @NonNull
    public final android.widget.LinearLayout layContainer;
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    public final com.cydezo.lib.widget.LRecyclerView recyclerView;
    @NonNull
    public final android.widget.RelativeLayout rlBottom;
    @NonNull
    public final android.widget.TextView tvEmpty;
    @NonNull
    public final android.widget.TextView tvSelectAll;
    @NonNull
    public final android.widget.TextView tvUnfollow;

    static {
        // Slots 1 to 7 must match the casts in the constructor; for example, the id registered
        // under 6 is read back as ivEmpty and the id under 7 as tvEmpty. The ids come from more
        // than one module's R class.
        sViewsWithIds.put(com.cydezo.biz.gift.R.id.lay_container, 1);
        sViewsWithIds.put(com.cydezo.module.h5.R.id.recycler_view, 2);
        sViewsWithIds.put(com.cydezo.module.awesome.R.id.rl_bottom, 3);
        sViewsWithIds.put(com.cydezo.module.awesome.R.id.tv_select_all, 4);
        sViewsWithIds.put(com.cydezo.module.awesome.R.id.tv_unfollow, 5);
        sViewsWithIds.put(com.cydezo.module.h5.R.id.empty_view, 6);
        sViewsWithIds.put(com.cydezo.module.h5.R.id.tv_empty, 7);
    }

    public ActivityRecyclerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tells the base class there are no observable local fields to track.
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 plus the seven ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivEmpty = (android.widget.ImageView) bindings[6];
        this.layContainer = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared once mapped, and setRootTag below then ties this binding to
        // the view passed in.
        this.rootLayout.setTag(null);
        this.recyclerView = (com.cydezo.lib.widget.LRecyclerView) bindings[2];
        this.rlBottom = (android.widget.RelativeLayout) bindings[3];
        this.tvEmpty = (android.widget.TextView) bindings[7];
        this.tvSelectAll = (android.widget.TextView) bindings[4];
        this.tvUnfollow = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When the proxy handles the call, the flag is left as it is and no rebind is requested.
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6444, new Class[]{}, void.class).isSupported) {
            return;
        }
        // The flag is written under the object's lock because hasPendingBindings and
        // executeBindings read it under the same lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to run executeBindings later; the flag set above keeps
        // hasPendingBindings true until then.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // Nothing is stored, and every variable id is reported as set.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a request that arrives during the
        // bind sets fresh flags.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static ActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte (1 for true, 0 for false) in the argument array given to
        // the proxy. Without a proxy result, the call falls through to the four-argument overload
        // with the default component.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 6445, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ActivityRecyclerBinding.class);
        if (result.isSupported) {
            return (ActivityRecyclerBinding) result.result;
        } else {
            return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
        }
    }
    @NonNull
    public static ActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 6446, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class}, ActivityRecyclerBinding.class);
        if (result.isSupported) {
            return (ActivityRecyclerBinding) result.result;
        } else {
            // DataBindingUtil attaches the inflated view to root only when attachToRoot is true.
            return android.databinding.DataBindingUtil.<ActivityRecyclerBinding>inflate(inflater, com.cydezo.module.h5.R.layout.module_awesome_activity_recycler, root, attachToRoot, bindingComponent);
        }
    }
    @NonNull
    public static ActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 6447, new Class[]{LayoutInflater.class}, ActivityRecyclerBinding.class);
        if (result.isSupported) {
            return (ActivityRecyclerBinding) result.result;
        } else {
            return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
        }
    }
    @NonNull
    public static ActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 6448, new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, ActivityRecyclerBinding.class);
        if (result.isSupported) {
            return (ActivityRecyclerBinding) result.result;
        } else {
            // The view is inflated with a null parent and attachToRoot false, so it comes back
            // detached, and bind then checks its tag.
            return bind(inflater.inflate(com.cydezo.module.h5.R.layout.module_awesome_activity_recycler, null, false), bindingComponent);
        }
    }
    @NonNull
    public static ActivityRecyclerBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 6449, new Class[]{View.class}, ActivityRecyclerBinding.class);
        if (result.isSupported) {
            return (ActivityRecyclerBinding) result.result;
        } else {
            return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
        }
    }
    @NonNull
    public static ActivityRecyclerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 6450, new Class[]{View.class, android.databinding.DataBindingComponent.class}, ActivityRecyclerBinding.class);
        if (result.isSupported) {
            return (ActivityRecyclerBinding) result.result;
        } else {
            // The tag must equal this marker exactly, so a view from any other layout, or one with
            // a null tag, throws a RuntimeException that names the tag it found.
            if (!"layout/module_awesome_activity_recycler_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ActivityRecyclerBinding(bindingComponent, view);
        }
    }
}

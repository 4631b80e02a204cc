/*
 * Binds the live rectify layout's views to typed fields: the image, the tips text, and two frame
 * layouts. Callers get an instance from one of the inflate or bind factories, and each factory
 * first offers the call to the Robust PatchProxy. If the proxy reports the call as supported, the
 * factory returns the proxy's result instead of running its own body. Otherwise the factories end
 * in the constructor, which maps the view tree into a four-slot array and casts each slot to its
 * field. Rebinding is tracked in a pending-flag word guarded by the instance lock, though no
 * variables or observed fields feed it.
 */
package com.cydezo.module_live_room.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module_live_room.R;

public class LiveRectifyBinding extends android.databinding.ViewDataBinding {

    /**
     * Patch redirect passed to every PatchProxy.proxy call below; the factories and invalidateAll
     * run their own bodies unless the proxy result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdIndexMap;
    static {
        includedLayouts = null;
        // Maps each child view id to its slot in the bindings array; slot 0 is not listed because
        // it holds the root frame (see the constructor).
        viewIdIndexMap = new android.util.SparseIntArray();
        viewIdIndexMap.put(R.id.live_rectify_root, 1);
        viewIdIndexMap.put(R.id.live_rectify_image, 2);
        viewIdIndexMap.put(R.id.live_rectify_tips, 3);
    }
    @NonNull
    public final android.widget.ImageView rectifyImage;
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.TextView rectifyTips;
    @NonNull
    private final android.widget.FrameLayout containerLayout;

    /**
     * Dirty flags: nonzero means a rebind is owed. It starts at -1 (all bits set), invalidateAll
     * sets it to 1 and executeBindings sets it to 0, each time under the instance lock.
     */
    private long pendingBits = -1L;

    public LiveRectifyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed local fields, which matches onFieldChange never reporting
        // a change.
        super(bindingComponent, root, 0);
        // Fills a 4-entry array from the tree under root using viewIdIndexMap; for example, the
        // view with id live_rectify_tips lands at index 3, and index 0 is the root itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdIndexMap);
        this.rectifyImage = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.widget.FrameLayout) bindings[1];
        this.rectifyTips = (android.widget.TextView) bindings[3];
        this.containerLayout = (android.widget.FrameLayout) bindings[0];
        // Drops the layout-name tag that bind checked; setRootTag then attaches this binding to
        // the root view.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first executeBindings gets scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // If a patch handles this call, the flag reset and the rebind request are both skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assigns rather than ORs, since 0x1 is the only bit this class ever sets after
        // construction.
        synchronized(this) {
                pendingBits = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writers, so a reset made in executeBindings on
            // another thread is seen here.
            if (pendingBits != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, so setting a variable has no effect on the
        // views.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags together under the lock, which turns hasPendingBindings
            // false; no view is written afterwards.
            dirtyFlags = pendingBits;
            pendingBits = 0;
        }
    }

    @NonNull
    public static LiveRectifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, java.lang.Byte.valueOf((byte)(attachToRoot ? 1 : 0))}, null, changeQuickRedirect, true, 16573, new Class[]{android.view.LayoutInflater.class, android.view.ViewGroup.class, boolean.class}, LiveRectifyBinding.class);
        if (result.isSupported) {
             return (LiveRectifyBinding) result.result;
        } else {
            // Falls through to the four-argument overload with the app-wide default binding
            // component.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    }

    @NonNull
    public static LiveRectifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, java.lang.Byte.valueOf((byte)(attachToRoot ? 1 : 0)), bindingComponent}, null, changeQuickRedirect, true, 16574, new Class[]{android.view.LayoutInflater.class, android.view.ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class}, LiveRectifyBinding.class);
        if (result.isSupported) {
             return (LiveRectifyBinding) result.result;
        } else {
            // Hands inflation and binding to DataBindingUtil, which honours root and attachToRoot.
            return (LiveRectifyBinding)DataBindingUtil.<LiveRectifyBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.view_live_rectify, root, attachToRoot, bindingComponent);
        }
    }

    @NonNull
    public static LiveRectifyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 16575, new Class[]{android.view.LayoutInflater.class}, LiveRectifyBinding.class);
        if (result.isSupported) {
             return (LiveRectifyBinding) result.result;
        } else {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    }

    @NonNull
    public static LiveRectifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 16576, new Class[]{android.view.LayoutInflater.class, android.databinding.DataBindingComponent.class}, LiveRectifyBinding.class);
        if (result.isSupported) {
             return (LiveRectifyBinding) result.result;
        } else {
            // Inflates detached (no parent, not attached) and then binds, so the tag check in bind
            // runs on the fresh root.
            return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.view_live_rectify, null, false), bindingComponent);
        }
    }

    @NonNull
    public static LiveRectifyBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16577, new Class[]{View.class}, LiveRectifyBinding.class);
        if (result.isSupported) {
             return (LiveRectifyBinding) result.result;
        } else {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }

    @NonNull
    public static LiveRectifyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 16578, new Class[]{View.class, android.databinding.DataBindingComponent.class}, LiveRectifyBinding.class);
        if (result.isSupported) {
             return (LiveRectifyBinding) result.result;
        } else {
            // check if view is correct
            Object tag = view.getTag();
            // Only a root carrying this layout's marker tag is accepted; any other view throws,
            // and the message includes the tag it had.
            if ("layout/view_live_rectify_0".equals(tag)) {
                return new LiveRectifyBinding(bindingComponent, view);
            }
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
    }
}

/*
 * Wraps item_guess_subject, a FrameLayout that holds one GuessSubjectView, so callers get that
 * view as a typed field. Every static inflate and bind overload ends in bind(view, component),
 * which checks the root's layout tag before the constructor takes the view from mapBindings by
 * slot. No variables are bound, so invalidateAll only sets one dirty bit and executeBindings only
 * clears it. invalidateAll and the factories first consult PatchProxy and return its result when
 * it reports the call as supported.
 */
package com.cydezo.module_live_room.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.controller.guess.widget.GuessSubjectView;

public class GuessSubjectItemBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is found by this id and cast to GuessSubjectView, so the view with this id in the
        // layout must have that type.
        sViewsWithIds.put(R.id.guess_subject_item, 1);
    }

    @NonNull
    public final GuessSubjectView subjectView;
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Stays -1, with every bit dirty, until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public GuessSubjectItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the subject view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.subjectView = (GuessSubjectView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // mapBindings found the root by its binding tag; the tag is reset to null after it is
        // read.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16527, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (this) {
            // One bit is enough because the layout has no variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A set bit means a requested rebind has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under one lock, so a request made after the read survives
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static GuessSubjectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The attach flag travels as a Byte in the argument array: 1 for true, 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 16528, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                GuessSubjectItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessSubjectItemBinding) proxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessSubjectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0),
                bindingComponent}, null, changeQuickRedirect, true, 16529,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                GuessSubjectItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessSubjectItemBinding) proxyResult.result;
        }
        // The layout is inflated against the given parent, so its layout params apply even when
        // attachToRoot is false.
        return (GuessSubjectItemBinding) android.databinding.DataBindingUtil.<GuessSubjectItemBinding>inflate(inflater,
                R.layout.item_guess_subject, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static GuessSubjectItemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 16530,
                new Class[]{LayoutInflater.class}, GuessSubjectItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessSubjectItemBinding) proxyResult.result;
        }
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static GuessSubjectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect,
                true, 16531, new Class[]{LayoutInflater.class, DataBindingComponent.class}, GuessSubjectItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessSubjectItemBinding) proxyResult.result;
        }
        // The view is inflated with no parent, so it has no container LayoutParams; bind then
        // validates the tag.
        return bind(inflater.inflate(R.layout.item_guess_subject, null, false), bindingComponent);
    }


    @NonNull
    public static GuessSubjectItemBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16532,
                new Class[]{View.class}, GuessSubjectItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessSubjectItemBinding) proxyResult.result;
        }
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessSubjectItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect,
                true, 16533, new Class[]{View.class, DataBindingComponent.class}, GuessSubjectItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessSubjectItemBinding) proxyResult.result;
        }
        // Only a root inflated from item_guess_subject has this tag; any other view throws before
        // the GuessSubjectView cast is attempted.
        if (!"layout/item_guess_subject_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuessSubjectItemBinding(bindingComponent, view);
    }
}

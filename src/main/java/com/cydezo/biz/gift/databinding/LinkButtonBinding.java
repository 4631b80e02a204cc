/*
 * Binds the link button layout, a root FrameLayout holding a circular image and a count text, to
 * two public fields. The static inflate and bind overloads lead to the constructor after the
 * root's layout tag is checked; the constructor maps three slots (the root plus two ids) and marks
 * the binding pending. No variables are declared, so a rebind only clears the dirty flag. All six
 * static factories and invalidateAll first let a Robust patch supply the result.
 */
package com.cydezo.biz.gift.databinding;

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
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.gift.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LinkButtonBinding extends ViewDataBinding {
    // Robust hot-fix redirect; when a patch supports a method, its result replaces the original body
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the content view slot 1 and the count view slot 2, leaving slot 0 for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CircleImageView content;
    @NonNull
    public final TextView count;
    @NonNull
    private final FrameLayout root;
    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;


    static {
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.count, 2);
    }

    public LinkButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root plus the two registered ids; the casts below depend on the layout
        // keeping those view classes.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.content = (CircleImageView) bindings[1];
        this.count = (TextView) bindings[2];
        this.root = (FrameLayout) bindings[0];
        // Drops the layout tag after mapping, so a second bind on the same root fails the tag
        // check.
        this.root.setTag(null);
        // Links the root view back to this binding for later lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3013, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (this) {
                // Always 1 after invalidation, since the layout has a single dirty bit and no
                // variables.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero, including the starting -1, means a rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so neither argument is used.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag under the lock is the whole rebind; there are no views to update.
            mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LinkButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot travels to the patch as a Byte of 1 or 0 inside the Object[] arguments.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 3014, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, LinkButtonBinding.class);
        if (result.isSupported) {
            return (LinkButtonBinding) result.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LinkButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0),
                bindingComponent}, null, changeQuickRedirect, true, 3015,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                LinkButtonBinding.class);
        if (result.isSupported) {
            return (LinkButtonBinding) result.result;
        }
        // Inflates through DataBindingUtil, which attaches the view to root only when attachToRoot
        // is true and returns this layout's binding.
        return (LinkButtonBinding)DataBindingUtil.<LinkButtonBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.biz_giftpk_view_link_button, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LinkButtonBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 3016,
                new Class[]{LayoutInflater.class}, LinkButtonBinding.class);
        if (result.isSupported) {
            return (LinkButtonBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LinkButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 3017,
                new Class[]{LayoutInflater.class, DataBindingComponent.class}, LinkButtonBinding.class);
        if (result.isSupported) {
            return (LinkButtonBinding) result.result;
        }
        // Inflates detached, with no parent, so parent layout params are not applied, then routes
        // the root through bind for the tag check.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.biz_giftpk_view_link_button, null, false), bindingComponent);
    }
    @NonNull
    public static LinkButtonBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3018, new Class[]{View.class},
                LinkButtonBinding.class);
        if (result.isSupported) {
            return (LinkButtonBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LinkButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 3019,
                new Class[]{View.class, DataBindingComponent.class}, LinkButtonBinding.class);
        if (result.isSupported) {
            return (LinkButtonBinding) result.result;
        }
        // A view from another layout, or a root whose tag the constructor already cleared, fails
        // here and the message shows the tag that was found.
        if (!"layout/biz_giftpk_view_link_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LinkButtonBinding(bindingComponent, view);
    }
}

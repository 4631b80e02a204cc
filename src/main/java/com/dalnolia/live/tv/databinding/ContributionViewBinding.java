/*
 * Binds the include_contribution_view layout, exposing its single CircleImageView and an image Uri
 * variable. Static inflate and bind factories create an instance; the bind methods first check the
 * root view's layout tag, and the constructor maps the one tagged view into avatarView. Dirty
 * flags, guarded by synchronizing on the instance, start nonzero, are set again by invalidateAll
 * and cleared by executeBindings, which is how hasPendingBindings decides its answer. The Uri is
 * only stored and read back through its getter.
 */
package com.dalnolia.live.tv.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnolia.live.tv.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContributionViewBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    @NonNull
    public final CircleImageView avatarView;
    @Nullable
    private Uri imageUri;
    /**
     * Starts as -1 so a fresh binding reports pending work before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray includedViewIds = null;

    public ContributionViewBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Asks for an array of one slot; the layout's single tagged view lands at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, includedViewIds);
        this.avatarView = (CircleImageView) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.avatarView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, patchRedirect,
                false, 10, new Class[]{int.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false for ids other than 48 so the caller knows this layout has no such
        // variable; a non-null value that is not a Uri makes the cast throw ClassCastException.
        boolean variableSet = true;
        // 48: binding variable id of the image Uri
        if (48 == variableId) {
            setImageUri((Uri) variable);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setImageUri(@Nullable Uri imageUri) {
        // Only stores the value: no dirty flag is set and no rebind is requested.
        this.imageUri = imageUri;
    }
    @Nullable
    public Uri getImageUri() {
        return imageUri;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, so an invalidateAll from another thread
        // lands either before the copy or after the reset, never between.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ContributionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, 11, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                ContributionViewBinding.class);
        if (result.isSupported) {
            return (ContributionViewBinding) result.result;
        }
        // Falls through to the four-argument overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContributionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0),
                bindingComponent}, null, patchRedirect, true, 12,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                ContributionViewBinding.class);
        if (result.isSupported) {
            return (ContributionViewBinding) result.result;
        }
        // DataBindingUtil inflates with the given parent, so the root's layout params come from
        // that parent; attachToRoot decides if the view is added to it.
        return DataBindingUtil.<ContributionViewBinding>inflate(inflater, R.layout.include_contribution_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContributionViewBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 13,
                new Class[]{LayoutInflater.class}, ContributionViewBinding.class);
        if (result.isSupported) {
            return (ContributionViewBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContributionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 14,
                new Class[]{LayoutInflater.class, DataBindingComponent.class}, ContributionViewBinding.class);
        if (result.isSupported) {
            return (ContributionViewBinding) result.result;
        }
        // Inflates with no parent, so layout_ attributes on the root view are not applied, then
        // bind checks the tag.
        return bind(inflater.inflate(R.layout.include_contribution_view, null, false), bindingComponent);
    }
    @NonNull
    public static ContributionViewBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 15,
                new Class[]{View.class}, ContributionViewBinding.class);
        if (result.isSupported) {
            return (ContributionViewBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContributionViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 16,
                new Class[]{View.class, DataBindingComponent.class}, ContributionViewBinding.class);
        if (result.isSupported) {
            return (ContributionViewBinding) result.result;
        }
        // Only the root of this layout carries this tag; a view from any other layout throws here
        // instead of being cast to the wrong binding.
        if (!"layout/include_contribution_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContributionViewBinding(bindingComponent, view);
    }
}

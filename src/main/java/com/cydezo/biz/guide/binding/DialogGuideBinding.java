/*
 * Binds the guide dialog layout by mapping its root layout and image view, then on each binding
 * pass shows the image that GuideDialogHolder.setImageSrc picks for the current index. Setters
 * mark bits in a pending-work mask under the object lock and request a rebind; executeBindings
 * takes and clears the mask, then acts on the bits. Most methods first offer the call to
 * PatchProxy and return its result early when it reports isSupported. The parentless inflate and
 * both bind overloads reach the constructor through a tag check on the layout root.
 */
package com.cydezo.biz.guide.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.lanvenix.R;
import com.cydezo.biz.guide.dialog.GuideDialogHolder;

public class DialogGuideBinding extends ViewDataBinding {
    /**
     * When PatchProxy reports isSupported for a call, that method returns PatchProxy's result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imageView;
    private final RelativeLayout rootLayout;
    /**
     * executeBindings reads this to pick the image. It is written outside the lock; only the mask
     * is synchronized.
     */
    private int index;
    private GuideDialogHolder dialog;
    /**
     * Pending-work mask: 1 means the dialog field changed, 2 means the index changed, 4 means full
     * invalidation. Starting at -1 sets every bit, so hasPendingBindings is true before the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    public DialogGuideBinding(@NonNull DataBindingComponent component, @NonNull View root) {

        // The 1 is the count of observable local fields, which matches localFieldId 0 in
        // onFieldChange.
        super(component, root, 1);
        // There are two slots: 0 is the RelativeLayout root and 1 is the ImageView. Their tags are
        // cleared once they are mapped.
        Object[] bindings = mapBindings(component, root, 2, sIncludes, sViewsWithIds);

        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Queues the first pass so the image is set from the initial index of 0.
        invalidateAll();
    }

    public void invalidateAll() {

        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3259, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        synchronized (this) {

            // This overwrites the mask instead of ORing into it, leaving only bit 4. Since 4 & 6
            // is nonzero, the next pass resets the image.
            mDirtyFlags = 4L;
        }

        requestRebind();
    }

    public boolean hasPendingBindings() {

        synchronized (this) {

            if (mDirtyFlags != 0L) {

                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes by variable id: 22 sets the index and 40 sets the dialog. Any other id returns
        // false, so the caller can tell the variable was not taken.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, quickRedirect, false, 3260, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }


        boolean variableSet = true;
        if (22 == variableId) {

            // The unboxing cast needs a non-null Integer; null throws NullPointerException.
            setIndex((int) variable);
        } else if (40 == variableId) {

            setDialog((GuideDialogHolder) variable);
        } else {

            variableSet = false;
        }

        return variableSet;
    }

    public void setIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, quickRedirect, false, 3261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.index = index;
        synchronized (this) {

            // Bit 2 makes the next pass reread index; the notification and the rebind request come
            // after the lock is released.
            mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public int getIndex() {

        return this.index;
    }

    public void setDialog(@Nullable GuideDialogHolder Dialog) {

        // Only stores the holder, with no dirty bit and no rebind, so this call does not refresh
        // the view.
        this.dialog = Dialog;
    }

    @Nullable
    public GuideDialogHolder getDialog() {

        return this.dialog;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, quickRedirect, false, 3262, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only local field 0 is tracked; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onDialogFieldChanged((GuideDialogHolder) object, fieldId);
        }

        return false;
    }

    private boolean onDialogFieldChanged(GuideDialogHolder Dialog, int fieldId) {
        switch (fieldId) {

            // Field id 0 sets bit 1, which executeBindings' mask of 6 ignores, so this change
            // alone leaves the image as it is.
            case 0:

                synchronized (this) {

                    mDirtyFlags |= 1L;
                }

                return true;
        }

        return false;
    }

    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3263, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        long dirtyFlags = 0;
        int index = 0;


        synchronized (this) {

            // Snapshot and clear under the lock, so a setter that runs during the pass sets fresh
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        index = this.index;
        // 6 covers bit 2 (index) and bit 4 (invalidateAll). Example: after setIndex(3) the mask is
        // 2, and 2 & 6 = 2, so setImageSrc runs with 3.
        if ((dirtyFlags & 6L) != 0) {

            com.cydezo.biz.guide.dialog.GuideDialogHolder.setImageSrc(this.imageView, index);
        }
    }

    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 3264, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, DialogGuideBinding.class);
        if (result.isSupported) {
            return (DialogGuideBinding) result.result;
        }

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, quickRedirect, true, 3265, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, DialogGuideBinding.class);
        if (result.isSupported) {
            return (DialogGuideBinding) result.result;
        }

        return (DialogGuideBinding) DataBindingUtil.<DialogGuideBinding>inflate(inflater, R.layout.dialog_guide, root, attachToRoot, component);
    }

    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, quickRedirect, true, 3266, new Class[]{LayoutInflater.class}, DialogGuideBinding.class);
        if (result.isSupported) {
            return (DialogGuideBinding) result.result;
        }

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, component}, null, quickRedirect, true, 3267, new Class[]{LayoutInflater.class, DataBindingComponent.class}, DialogGuideBinding.class);
        if (result.isSupported) {
            return (DialogGuideBinding) result.result;
        }

        // Inflates with no parent and then binds, so the root is not attached anywhere.
        return bind(inflater.inflate(R.layout.dialog_guide, null, false), component);
    }

    @NonNull
    public static DialogGuideBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, quickRedirect, true, 3268, new Class[]{View.class}, DialogGuideBinding.class);
        if (result.isSupported) {
            return (DialogGuideBinding) result.result;
        }

        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGuideBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, component}, null, quickRedirect, true, 3269, new Class[]{View.class, DataBindingComponent.class}, DialogGuideBinding.class);
        if (result.isSupported) {
            return (DialogGuideBinding) result.result;
        }

        // Rejects any view that is not this layout's root, including one with a null tag.
        if (!"layout/dialog_guide_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new DialogGuideBinding(component, view);
    }

    static {
        // There are no included layouts and no id-only views, so mapBindings finds both views
        // through their tags.
        sIncludes = null;

        sViewsWithIds = null;
    }
}

package com.dalnolia.live.tv.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalnolia.live.tv.R;

/**
 * Binding for view_guess_item (the layout the live room's guess item uses, by its ids): an
 * option's description, odds, stake, progress and status text.
 */
public class GuessItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guess_item_desc, 1);
        sViewsWithIds.put(R.id.guess_item_odds, 2);
        sViewsWithIds.put(R.id.guess_item_progress_layout, 3);
        sViewsWithIds.put(R.id.guess_item_progress, 4);
        sViewsWithIds.put(R.id.guess_item_stake, 5);
        sViewsWithIds.put(R.id.guess_item_mask, 6);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView oddText;
    @NonNull
    public final FrameLayout progressLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView stakeText;
    @NonNull
    public final TextView statusText;
    /** One bit per variable, bit 1 a full rebind. */
    private long mDirtyFlags = -1;

    public GuessItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descText = (TextView) bindings[1];
        this.oddText = (TextView) bindings[2];
        this.progressLayout = (FrameLayout) bindings[3];
        this.progressBar = (ProgressBar) bindings[4];
        this.stakeText = (TextView) bindings[5];
        this.statusText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static GuessItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflated here and bound directly, so the binding does not depend on the mapper.
        View view = inflater.inflate(R.layout.view_guess_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static GuessItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuessItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/view_guess_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuessItemBinding(bindingComponent, view);
    }
}
